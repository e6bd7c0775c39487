package com.common.xls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class XLSHandler {
       
	public void readXLS(String fileName){
		Workbook workbook = null;
		try{
			workbook =Workbook.getWorkbook(new File(fileName));
			Sheet sheet = workbook.getSheet(0); 
			
			// Reads column index 3, row index 59666 (both zero-based) of the first sheet; a sheet
			// with fewer rows makes getCell throw, which is printed below.
			Cell cell1 = sheet.getCell(3, 59666);  
			System.out.println(cell1.getContents()); 			
			

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(workbook != null){
				workbook.close();
			}
		}
	}
	
	public static void main(String args[])
	{
		XLSHandler xlshandler=new XLSHandler();
		
		xlshandler.readXLS("C:\\Users\\User\\Desktop\\example\\products.xls");
		
	}
	
	/** 
	 * Reads first n values(n as in numberOfRows) of the given sheet and column
	 * @param fileName
	 * @param sheetNumber
	 * @param columnNumber
	 * @param numberOfRows -> The number of rows of values that you want
	 * @return the values read; on error, the values read so far
	 */
	public List<String> readFirstNValues(String fileName,int sheetNumber,int columnNumber,int numberOfRows){
		List<String> strList=new ArrayList<String>();
		Workbook workbook = null;
		try{
			// The file is opened once per call; the finally block closes it even when reading
			// stops early.
			workbook =Workbook.getWorkbook(new File(fileName));
			Sheet sheet = workbook.getSheet(sheetNumber);
			// Rows are read from index 0; a zero or negative count yields an empty list.
			for(int i=0 ;i<(numberOfRows);i++){
				strList.add( sheet.getCell(columnNumber,i).getContents());
			}
		}catch(Exception e){
			// errors are ignored; whatever was read so far is returned
		}finally{
			if(workbook != null){
				workbook.close();
			}
		}
		return strList;
	}
	
}
