/*
 * Loads the start of a CSV file into memory column by column: the first row supplies the headers,
 * and up to a set number of following rows are appended value by value to the matching column
 * list. Reading goes through opencsv's CSVReader, and a failure while reading clears the loaded
 * columns and is reported as a CSVHandleException.
 */
package com.common.csv;

import au.com.bytecode.opencsv.CSVReader;

import com.common.exceptions.CSVHandleException;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSVHandler
{
	private String m_csvFile = "";
	private List<ColumnData> initialFile = new ArrayList<ColumnData>();	
	private Map<String, Integer> headerToIndex = new HashMap<String, Integer>();
	/**
	 * Row limit for readCSVFile, 10 unless a call passes a non-null recordNumber; that replacement
	 * stays in effect for later calls that pass null.
	 */
	private int NO_OF_LINES = 10;
	

	public void showFileContents()
	{
		for(ColumnData data: initialFile)
		{
			System.out.println(data.getDataItems() );
		}
	}
	
	public void readCSVFile(String fileName, Integer recordNumber) throws CSVHandleException
  	{
		CSVReader csvReader = null;
		
		if(recordNumber != null)
			NO_OF_LINES = recordNumber;
		
		try
		{
			csvReader = new CSVReader(new FileReader(fileName));
			
			if(csvReader != null)
			{
				// Read headers only
				String [] hdrs = csvReader.readNext();
				
				if (hdrs != null && hdrs.length > 0)
				{
					int index = 0;
					for(String h: hdrs)
					{
						// With duplicate headers the map keeps the later index, while both columns
						// are still added to initialFile.
						headerToIndex.put(h , index++);
						
						ColumnData cData = new ColumnData(h,  new ArrayList<String>());
						initialFile.add(cData);
					}
					
					int i = 0;
					String [] dataItems = null;
					
					while(i < NO_OF_LINES && (dataItems = csvReader.readNext()) != null)
					{
						i++;
						index = 0;
				
						// Values go to columns by position: a short row leaves later columns
						// shorter, and a row with more fields than headers throws from get, which
						// lands in the catch below.
						for(String data:dataItems)
						{
							initialFile.get(index).getColumnData().add(data);
							index++;
						}
						
					}
				}
			}
		}
		catch(Exception e)
		{
			clearData(); 
			throw new CSVHandleException ("Error while reading a csv file. \n Caused by " + e.toString());
		}
		finally
		{
			try
			{
				if(csvReader != null)
					csvReader.close();
			}
			catch(Exception e)
			{
				throw new CSVHandleException ("Error while closing the CSV reader. \n Caused by " + e.toString());
			}
		}
  	}
	
	public void clearData()
	{
		for(ColumnData data: initialFile)
		{
			data.getColumnData().clear();
		}
		// headerToIndex is kept, and readCSVFile appends new columns while filling rows from index
		// 0, so call this before reading another file.
		initialFile.clear();
	}
	
	
	
	
	private class ColumnData
	{
		private String m_headerName = "";
		private List<String> m_columnData = new ArrayList<String>();
		
		/**
		 * @return the headerName
		 */
		public String getHeaderName()
		{
			return m_headerName;
		}
		/**
		 * @param headerName the headerName to set
		 */
		public void setHeaderName(String headerName)
		{
			this.m_headerName = headerName;
		}
		/**
		 * @return the columnData
		 */
		public List<String> getColumnData()
		{
			return m_columnData;
		}
		/**
		 * @param columnData the columnData to set
		 */
		public void setColumnData(List<String> columnData)
		{
			this.m_columnData = columnData;
		}
		
		public ColumnData(String hdrName, List<String> data)
		{
			this.m_headerName = hdrName;
			this.m_columnData = data;
		}
		
		public String getDataItems()
		{
			// Header, colon and padding come first, then each value prefixed by a comma.
			String dataItems = this.m_headerName + ":       ";
			for(String data:m_columnData)
			{
				dataItems += "," + data;
			}
			
			return dataItems;
			
		}
	}
}
