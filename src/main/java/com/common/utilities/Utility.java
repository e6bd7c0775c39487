/*
 * Static helpers for a text-processing program. They wrap file reading, writing, appending and
 * object serialization so that failures surface as UtilityException, and they load plain or
 * delimited text files into maps. Text is cleaned and filtered through a StringProcessor and a
 * part-of-speech Tagger, each created on first use. A key=value configuration map is loaded on the
 * first lookup from the utility home folder or a fixed default path, and it controls logging and
 * memory monitoring. A registry maps a type name to a knowledge manager, and the word checks and
 * updates are passed on to that manager.
 */
package com.common.utilities;

import com.common.constants.CommonConstants;
import com.common.exceptions.KnowledgeException;
import com.common.exceptions.StringProcessorException;
import com.common.exceptions.UtilityException;
import com.common.knowledgeBase.CoreKnowledgeManager;
import com.common.knowledgeBase.core.KnowledgeManagerBase;
import com.common.medic.cpt.CPTCodeManager;
import com.common.medic.icd9.ICDCodeManager;
import com.common.nlp.Tagger;
import com.common.stringProcessing.StringProcessor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Utility {

    /**
     * Created together with the memory-monitor thread on the first getKnowledgeManager call and
     * reused afterwards.
     */
    private static CoreKnowledgeManager coreKnowledgeManager;
    private static CPTCodeManager cptCodeManager = null;
    private static ICDCodeManager icdCodeManager = null;
    /**
     * Default configuration location, used only when the utility home environment variable is not
     * set.
     */
    private static String configFile = "/home/ubuntu/projects_backup/utility/utilitiesConfiguration.txt";
    /**
     * Null until the first lookup or an explicit load; after that every configuration read uses
     * this shared map.
     */
    private static HashMap<String, String> configuration;
    /**
     * Maps a type name to its manager; registering the same type again replaces the earlier
     * manager.
     */
    private static HashMap<String, KnowledgeManagerBase> knowledgeManagerList = new HashMap<String, KnowledgeManagerBase>();

    /**
     * Volatile so that a write from another thread is seen by the monitor loop, which checks it
     * before each memory write.
     */
    public static volatile boolean STOP_MEMORY_MONITORYING = false;
    public static Thread memMonitor = null;
    /**
     * Public, so a caller may assign it directly; getTagger builds one only while it is still
     * null.
     */
    public static Tagger tagger = null;
    public static StringProcessor strPro = null;

    public static void main(String[] args) {
        try {
            // Prints the config-files environment variable, which is null when it is not set.
            System.out.println(System.getenv("ENLIGHTIKS_CONFIG_FILES"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BufferedReader getBufferedReader(String fileName) throws UtilityException {
        BufferedReader br = null;
        try {
            // Uses the platform default charset; a missing file ends up as a UtilityException.
            InputStreamReader stream = new InputStreamReader(new FileInputStream(fileName));
            br = new BufferedReader(stream);
            return br;
        } catch (FileNotFoundException e) {
            throw new UtilityException("Error while getting the buffered writer. \n Cause by: " + e.toString());
        } catch (Exception e) {
            throw new UtilityException("Error while getting the buffered writer. \n Cause by: " + e.toString());
        }
    }

    public static BufferedWriter getBufferedWriterForAppending(String fileName) throws UtilityException {

        // A null name is rejected before any file object is built, so the caller gets a
        // UtilityException instead of a NullPointerException.
        if (fileName == null) {
            throw new UtilityException("File name cannot be null");
        }
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                // Creates an empty file when none exists; the parent folder must already exist, or
                // the IOException is wrapped.
                file.createNewFile();
            } catch (IOException e) {
                throw new UtilityException("File cannot be created \n Cause by: " + e.toString());
            }
        }
        BufferedWriter bw = null;
        try {
            // The true flag opens in append mode, so existing content is kept and writes go to the
            // end.
            FileWriter fw = new FileWriter(fileName, true);
            bw = new BufferedWriter(fw);
            return bw;
        } catch (Exception e) {
            throw new UtilityException("Error while getting the buffered reader. \n Cause by: " + e.toString());
        }
    }

    public static BufferedWriter getBufferedWriter(String fileName) throws UtilityException {
        if (fileName == null) {
            throw new UtilityException("File name cannot be null.");
        }
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new UtilityException("Error while creating new file. \n Cause by: " + e.toString());
            } catch (Exception e) {
                throw new UtilityException("Error while creating new file. \n Cause by: " + e.toString());
            }
        }

        BufferedWriter bw = null;
        try {
            // Without the append flag this truncates the file, so earlier content is lost as soon
            // as the writer opens.
            FileWriter fw = new FileWriter(fileName);
            bw = new BufferedWriter(fw);
            return bw;
        } catch (Exception e) {
            throw new UtilityException("Error while getting the buffered writer. \n Cause by: " + e.toString());
        }
    }

    /**
     * Null-tolerant, so it can run in a finally block even when opening the reader failed.
     */
    public static void closeFileAccessors(BufferedReader br) throws UtilityException {
        try {
            if (br != null) {
                br.close();
            }
        } catch (IOException e) {
            throw new UtilityException("Error while closing the resource. \n Cause by: " + e.toString());
        }
    }

    public static void closeFileAccessors(BufferedWriter bw) throws UtilityException {
        try {
            if (bw != null) {
                bw.close();
            }
        } catch (IOException e) {
            throw new UtilityException("Error while closing the resource. \n Cause by: " + e.toString());
        }
    }

    /**
     * Closes the reader first and then the writer; either one may be null.
     */
    public static void closeFileAccessors(BufferedReader br, BufferedWriter bw) throws UtilityException {
        try {
            if (br != null) {
                br.close();
            }
            if (bw != null) {
                bw.close();
            }
        } catch (IOException e) {
            throw new UtilityException("Error while closing the resource(s). \n Cause by: " + e.toString());
        }
    }

    public static HashMap<String, Boolean> linesToHashMap(String fileName) throws UtilityException {
        HashMap<String, Boolean> contents = new HashMap<String, Boolean>();

        BufferedReader br = getBufferedReader(fileName);
        try {
            String line = "";
            while ((line = br.readLine()) != null) {
                // Keys are lowercased, so lines that differ only in case collapse into one entry;
                // the value is always true.
                contents.put(line.toLowerCase(), true);
            }
        } catch (Exception e) {
            throw new UtilityException("Error getting lines from file to hashmap. \n Cause by: " + e.toString());
        } finally {
            Utility.closeFileAccessors(br);
        }

        return contents;
    }

    public static HashMap<String, String> linesToHashMapFromTabSeparatedFile(String fileName) throws UtilityException {
        HashMap<String, String> contents = new HashMap<String, String>();

        BufferedReader br = getBufferedReader(fileName);
        try {
            String line = "";
            while ((line = br.readLine()) != null) {
                // String.split drops trailing empty cells, and an empty line yields one empty
                // cell, so it stores an empty key with an empty value.
                String[] arr = line.split("\\t");
                if (arr.length >= 2) {
                    String key = arr[0];
                    // Blanks the key cell before joining, so the first column is not repeated
                    // inside the value.
                    arr[0] = "";
                    String value = getStringProcessor().conatenate(arr, " ");
                    contents.put(key, value);
                } else {
                    if (arr.length == 1) {
                        contents.put(arr[0], "");
                    }
                }
            }
        } catch (Exception e) {
            throw new UtilityException("Error getting lines from file to hashmap. \n Cause by: " + e.toString());
        } finally {
            Utility.closeFileAccessors(br);
        }

        return contents;
    }

    public static HashMap<String, String> populateConfigurationsFromConfigFile(String fileName) throws UtilityException {
        HashMap<String, String> configFile = new HashMap<String, String>();

        BufferedReader br = getBufferedReader(fileName);
        try {
            String line = "";
            while ((line = br.readLine()) != null) {
                // Only the text between the first and second '=' is kept: "a=b=c" stores a→b, and
                // "key=" or a line without '=' is skipped. A later duplicate key overwrites an
                // earlier one.
                String[] arr = line.split("=");
                if (arr.length > 1) {
                    configFile.put(arr[0], arr[1]);
                }
            }
        } catch (Exception e) {
            throw new UtilityException("Error getting lines from file to hashmap. \n Cause by: " + e.toString());
        } finally {
            Utility.closeFileAccessors(br);
        }

        return configFile;
    }

    /**
     * Method to write object to the file specified. Throws
     * UtilityException if any
     *
     * @param obj
     * @param fileName
     * @throws UtilityException
     */
    public static void writeObjectToFile(Object obj, String fileName) throws UtilityException {
        // Both streams are closed by try-with-resources; an object that is not Serializable causes
        // an IOException, which is wrapped.
        try (FileOutputStream fout = new FileOutputStream(fileName);
             ObjectOutputStream oos = new ObjectOutputStream(fout)) {
            oos.writeObject(obj);
        } catch (FileNotFoundException ex) {
            throw new UtilityException("File not found to be written to. \n Cause by: " + ex.toString());
        } catch (IOException e) {
            throw new UtilityException("Error while writting object to the file. \n Cause by: " + e.toString());
        }
    }

    /**
     * Method to read object from the specified file. Throws UtilityException if any
     *
     * @param fileName
     * @return the deserialized object
     * @throws UtilityException
     */
    public static Object readObjectFromFile(String fileName) throws UtilityException {
        Object obj = null;
        try (FileInputStream fin = new FileInputStream(fileName);
             ObjectInputStream ois = new ObjectInputStream(fin)) {
            obj = ois.readObject();
            return obj;
        } catch (IOException ex) {
            throw new UtilityException("IO Exception occured while reading the object from file  \n Cause by: " + ex.toString());
        } catch (ClassNotFoundException ex) {
            throw new UtilityException("Exception occured while reading the object from file  \n Cause by: " + ex.toString());
        } catch (Exception e) {
            throw new UtilityException("Exception occured while reading the object from file  \n Cause by: " + e.toString());
        }
    }

    public static String readFile(String path, Charset encoding)
            throws IOException {
        // Reads the whole file into memory at once, so the size is limited by the available heap.
        byte[] encoded = Files.readAllBytes(Paths.get(path));
        return new String(encoded, encoding);
    }

    public static List<String> listFileInFolder(String folder) {
        List<String> files = new ArrayList<>();
        File f = new File(folder);

        if (f.isDirectory()) {
            // Only the direct entries are visited, with no recursion; names are returned without
            // the folder path.
            for (String fileName : f.list()) {
                try {
                    File ff = new File(f, fileName);

                    // Subfolders are skipped on purpose, so only non-directory entries reach the
                    // list.
                    if (ff.isDirectory()) {

                        // nothing to do here.  
                    } else {
                        files.add(fileName);
                    }
                } catch (Exception e) {

                }

            }
        } else {
            // A path that is not a folder yields an empty list instead of an exception.
            System.out.println("Not a directory");
        }

        System.out.println("Found " + files.size() + " files at " + folder);
        return files;
    }

    /**
     * Returns a LinkedHashMap whose insertion order is descending by value: {a=1.0, b=3.0, c=2.0}
     * iterates b, c, a. All values must be mutually Comparable.
     */
    public static HashMap<String, Double> getSortedHashMap(HashMap map) {

        // Convert Map to List
        List lst = new LinkedList(map.entrySet());

        // Sort list with comparator, to compare the Map values
        Collections.sort(lst, new Comparator() {
            public int compare(Object o1, Object o2) {
                // Negating compareTo turns the natural ascending order into descending order;
                // Collections.sort is stable, so equal values keep the map's iteration order.
                return -((Comparable) ((Map.Entry) (o1)).getValue()).compareTo(((Map.Entry) (o2)).getValue());
            }
        });

        // Convert sorted map back to a Map
        HashMap<String, Double> sortedHashMap = new LinkedHashMap<String, Double>();

        Iterator it = lst.iterator();
        while (it.hasNext()) {
            Map.Entry<String, Double> entry = (Map.Entry<String, Double>) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }

        return sortedHashMap;
    }

    public static List<String> listOfKeysFromHashMap(HashMap<String, ?> hm) {
        if (hm == null) {
            return null;
        }

        List<String> lst = new ArrayList<String>();

        for (Map.Entry e : hm.entrySet()) {
            lst.add((String) e.getKey());
        }
        return lst;
    }

    public static String listOfKeysFromHashMapAsString(HashMap<String, ?> hm) {
        if (hm == null) {
            return null;
        }
        String result = "";

        for (String e : hm.keySet()) {
            // Every key is preceded by a space, so keys x and y give " x y" in HashMap iteration
            // order, and an empty map gives "".
            result = result + " " + e;
        }
        return result;
    }

    public static List<String> listOfKeysValueFromHashMap(HashMap<String, ?> hm) {
        if (hm == null) {
            return null;
        }

        List<String> lst = new ArrayList<String>();

        for (Map.Entry e : hm.entrySet()) {
            // Each entry becomes "key,value"; values must be non-null, because toString is called
            // on them.
            lst.add((String) e.getKey() + "," + e.getValue().toString());
        }
        return lst;
    }

    public static CoreKnowledgeManager getKnowledgeManager() {
        if (coreKnowledgeManager == null) {
            coreKnowledgeManager = new CoreKnowledgeManager();
            System.out.println("Created a knowledgeManager");
            System.out.println("Creating a demon thread for monitoring memory");

            try {
                // Monitoring starts only when the value is exactly "TRUE", since the match is
                // case-sensitive, and only when the manager is first created.
                if ("TRUE".equals(getFromCongiurationFile("MEMORY_MONITORING"))) {
                    memMonitor = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                int count = 0;
                                // Writes one memory line, then sleeps; the count test stops the
                                // loop after 10000 writes even if the stop flag is never set.
                                while (!STOP_MEMORY_MONITORYING) {
                                    writeMemoryStatusToFile();
                                    count++;
                                    if (count > 9999) {
                                        return;
                                    }

                                    // The frequency is read as an integer number of milliseconds;
                                    // a missing or non-numeric value makes parseInt throw and ends
                                    // the thread.
                                    Thread.sleep(Integer.parseInt(getFromCongiurationFile("MEMORY_MONITOR_LOGGING_FREQUENCY")));
                                }
                            } catch (UtilityException ex) {
                                ex.printStackTrace();
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }

                    });
                    memMonitor.start();
                }
            } catch (UtilityException ex) {
                ex.printStackTrace();
            }

        }

        return coreKnowledgeManager;
    }

    public static void formNfilesFromOneFile(String soruceFile, String folder, String dlimiter) throws IOException, UtilityException {
        String fileContents = readFile(soruceFile, StandardCharsets.UTF_8);
        // The delimiter is a regular expression. "a##b####c" split on "##" gives a, b, empty, c;
        // the empty piece is skipped and gets no number, so the files are File_1 to File_3.
        String[] eachFileContents = fileContents.split(dlimiter);
        BufferedWriter bw = null;
        int count = 0;
        for (String content : eachFileContents) {
            if (!"".equals(content)) {
                count++;
                try {
                    bw = getBufferedWriter(folder + "/File_" + count + ".txt");
                    bw.write(content);
                } catch (UtilityException ex) {
                    System.err.println(ex.getMessage());
                } finally {
                    closeFileAccessors(bw);
                }
            }
        }
    }

    public static void loadConfigurationFromFile(String fileName) throws UtilityException {
        // A null or blank name leaves any configuration that is already loaded untouched.
        if (fileName == null || "".equals(fileName.trim())) {
            return;
        }
        // Replaces the whole shared map; call this before the first lookup so the default file is
        // never read.
        configuration = populateConfigurationsFromConfigFile(fileName);

    }

    public static void loadConfiguration() throws UtilityException {
        // Loads only while the map is empty, so later changes to the file are not picked up until
        // the map is replaced.
        if (configuration == null) {
            configuration = populateConfigurationsFromConfigFile(getUtilityHome() == null ? configFile : getUtilityHome() + "/" + CommonConstants.UTILITY_CONF_FILE);
        }
    }

    /**
     * The first call loads the file in EN_UTILITY_HOME, or at configFile when that is not set,
     * unless loadConfigurationFromFile already set the map. Keys that are absent yield null.
     */
    public static String getFromCongiurationFile(String key) throws UtilityException {
        if (configuration == null) {
            loadConfiguration();
        }
        return configuration.get(key);
    }

    public final static void writeMemoryStatusToFile() throws UtilityException {
        BufferedWriter bw = null;
        try {
            bw = Utility.getBufferedWriterForAppending(getFromCongiurationFile("MEMORY_LOG"));
            // Values are in MiB using integer division; Consumed is total MiB minus free MiB, each
            // truncated on its own, so 512.9 and 100.5 give 512, 100 and 412.
            bw.append("Total mem: " + Runtime.getRuntime().totalMemory() / (1024 * 1024) + "");
            bw.append("  Free mem: " + Runtime.getRuntime().freeMemory() / (1024 * 1024) + " Consumed: " + (Runtime.getRuntime().totalMemory() / (1024 * 1024) - Runtime.getRuntime().freeMemory() / (1024 * 1024)) + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeFileAccessors(bw);
        }
    }

    public static void appendToFile(String fileName, String content) throws UtilityException {

        BufferedWriter bw = null;
        try {
            bw = Utility.getBufferedWriterForAppending(fileName);
            // Writes the content as given, with no newline added, so callers must supply their own
            // line breaks.
            bw.write(content);
        } catch (Exception e) {
            throw new UtilityException("Error while appending to the file. \n Cause by: " + e.toString());
        } finally {
            closeFileAccessors(bw);
        }
    }

    public static void registerKnowledgeManager(String type, KnowledgeManagerBase manager) {
        knowledgeManagerList.put(type, manager);
    }

    public static boolean isAForgetWord(String word, String type) throws KnowledgeException {
        // The type must already be registered; the word check itself is done by that manager.
        KnowledgeManagerBase manager = knowledgeManagerList.get(type);
        if (manager.isAForgetWord(word)) {
            return true;
        }
        return false;
    }

    public static void updateForgetWord(String word, String type) throws KnowledgeException {
        KnowledgeManagerBase manager = knowledgeManagerList.get(type);
        manager.updateForgetWord(word);
    }

    public static void writeFreshContentsToFile(String fileName, String content) throws UtilityException {

        BufferedWriter bw = null;
        try {
            // Opens in truncating mode, so the file ends up holding only this content.
            bw = Utility.getBufferedWriter(fileName);
            bw.write(content);
        } catch (Exception e) {
            throw new UtilityException("Error while writing to the file. \n Cause by: " + e.toString());
        } finally {
            closeFileAccessors(bw);
        }
    }

    public static String applyFilterForPOSTag(String[] POSTags, String line) {
        Tagger tagger = getTagger();
        // The tagger gets the lowercased line, and each row is read as a token at index 0 and its
        // tag at index 1.
        String[][] pos = tagger.tag(line.toLowerCase());

        line = "";
        for (int i = 0; i < pos.length; i++) {

            if (isOneOfWords(POSTags, pos[i][1])) {
                // Kept tokens are joined with a trailing space, so a result is either "" or ends
                // with " ".
                line += pos[i][0] + " ";
            }
        }

        return line;
    }

    /**
     * Exact, case-sensitive match; a null str never matches, because equals(null) is false.
     */
    public static boolean isOneOfWords(String[] arr, String str) {
        for (String s : arr) {
            if (s.equals(str)) {
                return true;
            }
        }
        return false;

    }

    public static Tagger getTagger() {
        if (tagger == null) {
            tagger = new Tagger();
        }
        return tagger;
    }

    public static HashMap<String, Boolean> addReleventWordToHashMap(String fileName, String stopWordFile) throws UtilityException {
        HashMap<String, Boolean> wordsInFile = new HashMap<String, Boolean>();
        HashMap<String, Boolean> stopWords = null;
        if (stopWordFile != null) {
            stopWords = Utility.linesToHashMap(stopWordFile);
        }
        BufferedReader br = null;
        try {

            br = Utility.getBufferedReader(fileName);
            String line = "";
            while ((line = br.readLine()) != null) {
                line = line.toLowerCase();
                // The line is cleaned before splitting, so stop-word lookups compare against
                // lowercased, cleaned words, which fits linesToHashMap lowercasing the stop list.
                line = Utility.getRelevantKeyWord(line);

                // Splits on a single space; a line that cleans down to nothing still adds an
                // empty-string key.
                String[] arr = line.split(" ");
                for (String str : arr) {
                    if (stopWords == null || stopWords.get(str) == null) {
                        wordsInFile.put(str, true);
                    }
                }

            }

        } catch (Exception e) {
            // Only the message is kept, so the original exception type is not passed on.
            throw new UtilityException(e.getMessage());
        } finally {

            if (stopWordFile != null) {
                // The stop-word map is built per call and is cleared after use in every case.
                stopWords.clear();
            }
            closeFileAccessors(br);

        }
        return wordsInFile;
    }

    public static StringProcessor getStringProcessor() throws UtilityException {
        try {
            if (strPro == null) {
                // The constructor can throw StringProcessorException, which is wrapped; one
                // instance is then shared by every caller.
                strPro = new StringProcessor();
            }
            return strPro;
        } catch (StringProcessorException ex) {
            throw new UtilityException(ex.getMessage());
        }
    }

    public static String getRelevantKeyWord(String str) throws UtilityException {
        StringProcessor strPro = Utility.getStringProcessor();
        str = str.toLowerCase();

        // The steps run in this fixed order on the lowercased text, ending with stop-word removal.
        str = strPro.removeNonEnglishCharacters(str);
        str = strPro.removeAllWhiteSpacesWithSpace(str);

        str = strPro.removeGenericStopWords(str);

        return str;
    }

    public static String getNounsOrSubjects(String str) throws UtilityException {
        str = str.toLowerCase();
        str = Utility.getRelevantKeyWord(str);
        // Penn Treebank tags for proper nouns, cardinal numbers, adjectives, nouns, adverbs,
        // comparative adjectives and plural nouns; tokens with any other tag are dropped.
        String[] releventPOS = {"NNP", "CD", "JJ", "NN", "RB", "JJR", "NNS"};
        str = Utility.applyFilterForPOSTag(releventPOS, str.toLowerCase());
        return str;
    }

    public static HashMap<String, Boolean> getSemiProcessedList(String fileName, HashMap<String, Boolean> stopWords) throws UtilityException {
        HashMap<String, Boolean> semiProcessedList = new HashMap<String, Boolean>();
        BufferedReader br = null;

        try {
            br = Utility.getBufferedReader(fileName);

            String line = "";
            while ((line = br.readLine()) != null) {
                line = Utility.getStringProcessor().preProcess(line);

                line = Utility.getStringProcessor().excludeFromString(stopWords, line);
                line = Utility.getStringProcessor().removeAllWhiteSpacesWithSpace(line);
                // Keeps lines of at least three characters after cleaning; the empty check is
                // already covered by the length check.
                if (!"".equals(line) && line.length() >= 3) {
                    semiProcessedList.put(line, true);
                }
            }

        } catch (Exception e) {
            // Any failure yields an empty map instead of an exception, and the reader is still
            // closed in finally.
            semiProcessedList.clear();
            e.printStackTrace();
            return semiProcessedList;

        } finally {
            Utility.closeFileAccessors(br);
        }

        return semiProcessedList;
    }

    /**
     * Returns the items from startIndex up to, but not including, endIndex, cut at the list end:
     * for size 5, (1,3) gives items 1 and 2, and (3,10) gives 3 and 4.
     */
    public static List getSubList(List list, Integer startIndex, Integer endIndex) {

        List result = new ArrayList();

        try {
            if (list == null || startIndex == null || endIndex == null) {
                return result;
            }

            // A start past the last index, or an end not greater than the start, returns an empty
            // list.
            if (list.size() - 1 >= startIndex) {

                for (int i = startIndex; i < endIndex; i++) {
                    result.add(list.get(i));
                    // Stops as soon as the last element has been added, so an endIndex beyond the
                    // size never reads out of bounds.
                    if (list.size() == i + 1) {
                        break;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String applyTransformations(String str, String fileName) throws UtilityException {
        str = Utility.getStringProcessor().conatenate(str.split("\\n"), " ");

        // Padding with spaces lets keys that begin or end with a space match words at the very
        // start or end of the text.
        str = " " + str.toLowerCase() + " ";

        HashMap<String, String> transformationList = null;
        String result = str;
        try {
            transformationList = linesToHashMapFromTabSeparatedFile(fileName);
            for (String key : transformationList.keySet()) {
                if (str.toLowerCase().contains(key.toLowerCase())) {
                    // Each matching key's value is appended to the end of the padded text, with no
                    // separator added here; the order of appended values follows HashMap
                    // iteration.
                    result += transformationList.get(key);
                }
            }
            transformationList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            // If the transformation file cannot be read, the padded, lowercased text is returned
            // with no additions.
            return str;
        }

        return result;

    }

    public static boolean isLoggingEnabled() throws UtilityException {
        // Only the exact string "TRUE" turns logging on; a missing key or any other value means
        // off.
        if ("TRUE".equals(Utility.getFromCongiurationFile("LOGGING_ENABLED"))) {
            return true;
        }
        return false;
    }

    public static void log(String log) throws UtilityException {
        String logFileName = Utility.getFromCongiurationFile("LOG_FILE");
        // Appends the text as given to the LOG_FILE path; a missing key leads to a
        // UtilityException for a null file name.
        Utility.appendToFile(logFileName, log);
    }

    public static String getEnlightiksConfigFiles() {
        return System.getenv("ENLIGHTIKS_CONFIG_FILES");
    }

    public static String getUtilityHome() {
        // Returns null when the variable is not set, which makes loadConfiguration fall back to
        // the default path.
        return System.getenv("EN_UTILITY_HOME");
    }

    public static CPTCodeManager getCPTCodeManager() throws UtilityException {
        // Created once on the first call and reused after that; the same pattern is used for the
        // ICD manager below.
        if (cptCodeManager == null) {
            cptCodeManager = new CPTCodeManager();
        }
        return cptCodeManager;
    }

    public static ICDCodeManager getICDCodeManager() throws UtilityException {
        if (icdCodeManager == null) {
            icdCodeManager = new ICDCodeManager();
        }
        return icdCodeManager;
    }

}
