package com.common.stringProcessing;

import com.common.exceptions.StringProcessorException;
import com.common.exceptions.UtilityException;
import com.common.utilities.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a class to provide string utility function and complete dictionary
 *
 * @see ArrayList
 */
public class StringProcessor implements Serializable {

    private String dictionaryFile = "";
    private HashMap<String, Boolean> m_englishWords = new HashMap<>();
    private String stopWordFileName = "";
    private HashMap<String, Boolean> m_stopWord = new HashMap<>();

    /**
     * dictionary file location in application property file
     * read and load the words in dictionary in an in memory object and used as a lookup table
     * dictionary words to be read from property file
     *
     * @throws StringProcessorException
     * @throws UtilityException
     */
    public StringProcessor() throws StringProcessorException, UtilityException {

        dictionaryFile = Utility.getFromCongiurationFile("ENGLISH_DICTIONARY_FILE");
        stopWordFileName = Utility.getFromCongiurationFile("ENGLISH_STOP_WORDS_FILE");
        loadDictionatyWords(dictionaryFile);
        loadStopWords(stopWordFileName);
    }

    public HashMap<String, Boolean> getEnglishWords() {
        return this.m_englishWords;
    }

    /**
     * helper method
     */
    public void cleanUp() {
        this.m_englishWords.clear();
    }

    public void setEnglishWords(HashMap<String, Boolean> englishWords) {
        this.m_englishWords = englishWords;
    }

    /**
     * parse a string seperated using camel case e.g DataNotFound
     * to individual words Data, Not, Found
     *
     * @param input   camel case string
     * @return        string array of the words
     */
    public String[] extractWordFromStringUsingCase(String input) {
        String words = "";
        char[] characters = input.toCharArray();
        int i = 0;
        int j = 0;
        for (char c : characters) {
            // A new word starts before each uppercase letter. The check i != j skips a capital at
            // position 0, so no empty first piece is made. "DataNotFound" gives {Data, Not,
            // Found}, and "ABC" gives {A, B, C}.
            if (c >= 'A' && c <= 'Z') {
                if (i != j) {
                    words = conatenate(words, input.substring(j, i), "<>");
                    j = i;
                }
            }
            i++;
        }
        // Adds the last piece, which runs from the last capital to the end. An input that itself
        // contains "<>" is also split there.
        words = conatenate(words, input.substring(j, i), "<>");
        return words.split("<>");
    }

    /**
     * concatenate two strings with a delimiter
     *
     * @param pre           leading string
     * @param suc           trailing string
     * @param del           delimiter
     * @return              returned concatenated string
     */
    public String conatenate(String pre, String suc, String del) {
        String result = "";
        if (pre != null && suc != null) {
            // An empty leading string gives suc alone, so a result can be built up from "" with no
            // leading delimiter.
            if (!"".equals(pre)) {
                result = pre + del + suc;
            } else {
                result = suc;
            }
            return result;
        } else if (suc == null) {
            return pre + del;
        } else if (pre == null) {
            return del + suc;
        } else {
            return null;
        }
    }

    /**
     * concatenate an array of strings with a delimiter
     *
     * @param words     string array which needs to be merged
     * @param del       delimiter string
     * @return          merged string
     */
    public String conatenate(String[] words, String del) {
        String result = "";
        // A null or empty array, or a null or empty delimiter, gives "". For example {"a","b"}
        // with "," gives "a,b".
        if (words != null && words.length > 0 && del != null && del.length() > 0) {
            result = words[0];
            for (int i = 1; i < words.length; i++) {
                result = result + del + words[i];
            }
        }
        return result;
    }

    /**
     * concatenate a list of strings with a delimiter
     *
     * @param words     string list which needs to be merged
     * @param del       delimiter string
     * @return          merged string
     */
    public String conatenate(List<String> words, String del) {
        String result = "";
        // Same rule as the array form: {"a","b"} with "," gives "a,b".
        if (words != null && words.size() > 0 && del != null && del.length() > 0) {
            result = words.get(0);
            for (int i = 1; i < words.size(); i++) {
                result = result + del + words.get(i);
            }
        }
        return result;
    }

    /**
     * parse a string having various delimiters and separate words
     *
     * @param input   string to parse
     * @return        array if str is parsed using the delimiter else null
     */
    public String[] extractWordFromStringUsingGenericDelimiter(String input) {
        if (input == null) return null;
        // Each pass splits on one delimiter and rejoins with "<>", so the last split on "<>"
        // yields every piece. split takes a regex, but none of these delimiters is a special
        // character. Adjacent delimiters leave empty strings: "a, b" gives {"a", "", "b"}.
        String words = conatenate(input.split(" "), "<>");
        words = conatenate(words.split(","), "<>");
        words = conatenate(words.split("-"), "<>");
        words = conatenate(words.split("_"), "<>");
        words = conatenate(words.split("/"), "<>");
        words = conatenate(words.split(":"), "<>");
        words = conatenate(words.split(";"), "<>");
        return words.split("<>");
    }

    /**
     * word with two characters may represent a word. useful in document classification.
     *
     * @param fileName   containing all the words
     */
    public void showDualwords(String fileName) throws StringProcessorException, UtilityException {
        BufferedReader br = null;
        try {
            String line;
            br = Utility.getBufferedReader(fileName);
            while ((line = br.readLine()) != null) {
                if (line.length() == 2) {
                    System.out.println(line);
                }
            }
        } catch (Exception e) {
            throw new StringProcessorException("Error while fetching dual words. \n Caused by: " + e.toString());
        } finally {
            Utility.closeFileAccessors(br);
        }
    }

    /**
     * word with two characters may represent a word. useful in document classification.
     *
     * @param fileName   containing all the words
     */
    public void showDualTripleWord(String fileName) throws UtilityException, StringProcessorException {
        BufferedReader br = null;
        try {
            String line;
            br = Utility.getBufferedReader(fileName);
            while ((line = br.readLine()) != null) {
                if (line.length() == 2 || line.length() == 3) {
                    System.out.println(line);
                }
            }
        } catch (Exception e) {
            throw new StringProcessorException("Error while fetching lines with 3 characters. \n Caused by: " + e.toString());
        } finally {
            Utility.closeFileAccessors(br);
        }
    }

    /**
     * Utility function to filter out lines from a file
     * lines whose lower case form is listed in the filter file are not written
     * @param srcFile
     * @param destFile
     * @param filterFile
     * @throws UtilityException
     */
    public void filterFile(String srcFile, String destFile, String filterFile) throws UtilityException, StringProcessorException {
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            String line;
            br = Utility.getBufferedReader(srcFile);
            bw = Utility.getBufferedWriter(destFile);
            HashMap<String, Boolean> filters = Utility.linesToHashMap(filterFile);
            while ((line = br.readLine()) != null) {
                // The lookup uses the lowercased line, so entries in the filter file only match
                // when they are lowercase.
                if (filters.get(line.toLowerCase()) == null) {
                    bw.write(line + "\n");
                }
            }
        }
        catch (UtilityException | IOException e) {
            throw new StringProcessorException("Error while filtering files. \n Caused by: " + e.toString());
        }
        finally {
            Utility.closeFileAccessors(br, bw);
        }
    }

    /**
     * return number in a string
     * @param string
     * @return
     */
    public Double getNumericValue(String string) {
        // The decimal alternative is tried first, so "dose 2.5 mg" gives 2.5 and not 2. A minus
        // sign is not matched, so "-3" gives 3.0.
        Pattern pattern = Pattern.compile("(\\d+\\.\\d+)|(\\d+)");

        Matcher matcher = pattern.matcher(string);

        // A string that holds no digits gives null.
        if (!matcher.find()) return null;
        return Double.parseDouble((matcher.group()));
    }


    /* word break */

    /**
     * utility method to check if a string is a english dictionary word
     *
     * @param word   string to check
     * @return       true if string is a word in dictionary else false
     */
    public boolean isValidDictionaryWord(String word) {

        if (word == null)
            return false;
        // Lookups are made on the lowercased word, so dictionary keys must be lowercase to be
        // found.
        word = word.toLowerCase();

        if (m_englishWords.get(word) == null)
            return false;

        return true;
    }

    /**
     * word break utility method
     * Example: databuffer normal output will be one word but data and buffer are legitimate and standalone words
     * this method will break databuffer to data and buffer
     *
     * @param str            string to break
     * @param word_broken    to be returned on break. if not passed internally it's empty list
     * @throws               StringProcessorException
     * @return               true on break else false
     *
     */
    public boolean extractWordUsingWordBreak(String str, List<String> word_broken) throws StringProcessorException {
        try {
            if (word_broken == null) {
                throw new StringProcessorException("null List passed to extractWordUsingWordBreak!");
            }
            if (str == null) return false;
            // An empty remainder means every earlier prefix was a dictionary word. This ends the
            // recursion with success.
            if (str.length() == 0) return true;
            // The whole string is tried first, so a string that is itself a dictionary word stays
            // unbroken.
            if (isValidDictionaryWord(str)) {
                word_broken.add(str);
                return true;
            } else {
                // Prefixes are tried from shortest to longest. If the remainder after a prefix
                // cannot be fully broken, the prefix is removed again and a longer one is tried.
                for (int i = 1; i < str.length() + 1; i++) {
                    if (isValidDictionaryWord(str.substring(0, i).trim())) {
                        word_broken.add(str.substring(0, i));
                        if (extractWordUsingWordBreak(str.substring(i, str.length()), word_broken)) {
                            return true;
                        }
                        word_broken.remove(word_broken.size() - 1);
                    }
                }
            }

        } catch (Exception e) {
            throw new StringProcessorException("Exception occured while using word break " + e.toString());
        }
        return false;
    }

    /**
     * returns a break up of a combined word as an array of strings
     * Example: databuffer gives {data,buffer}
     *
     * @param str   string to break
     * @return      string array if the input is break up to array of meaningful words
     *              else null
     */
    public String[] extractWordUsingWordBreak(String str) throws StringProcessorException {
        List<String> words = new ArrayList<>();
        try {
            // A null input or an input that cannot be fully broken gives null, not an empty array.
            if (extractWordUsingWordBreak(str, words) == false) return null;
            String[] results = new String[words.size()];
            for (int i = 0; i < words.size(); i++) {
                results[i] = words.get(i);
            }
            return results;
        } catch (Exception e) {
            throw new StringProcessorException("Error while extracting word using word break: " + e.toString());
        }
    }

    /*  end of word break */


    public String[] splitWord(String word) throws StringProcessorException {
        // check for generic delimiter :: day-time
        String[] words;
        // The order matters: delimiters first, then case changes, then dictionary word break. The
        // first split whose pieces are all dictionary words is returned.
        words = extractWordFromStringUsingGenericDelimiter(word);
        if (allValidWords(words)) return words;

        // check for case : BorderLine
        words = extractWordFromStringUsingCase(word);
        if (allValidWords(words)) return words;

        // check for words linked without a word break
        words = extractWordUsingWordBreak(word);
        if (allValidWords(words)) return words;
        return null;
    }

    /**
     * A null array is invalid, but an empty array counts as valid because it has no invalid word.
     */
    private boolean allValidWords(String[] words) {
        if (words == null) return false;
        boolean valid = true;
        for (String w : words) {
            if (!isValidDictionaryWord(w)) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    /**
     * helper functions in case requirement to read from multiple files
     */
    public static void main(String[] args) {

        String folder = "C:/Users/User/Desktop/Workspace/clinical data/Soap data";
        try {
            List<String> files = Utility.listFileInFolder(folder);
            String temp, content = "";
            for(String fileName: files) {
                temp = Utility.readFile(folder + "/" + fileName, StandardCharsets.UTF_8);
                // Each file's content is put after a newline, so the combined content starts with
                // "\n".
                content += "\n" + temp;
            }
            Utility.writeFreshContentsToFile("allInOneSoapFile.txt", content);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * function to load list of english dictionary word in memory structure
     *
     * @param fileName    file containing words
     *
     * @throws            UtilityException
     */
    public final void loadDictionatyWords(String fileName) throws UtilityException, StringProcessorException {
        // This replaces the whole map, and an earlier setEnglishWords value is lost.
        m_englishWords = Utility.linesToHashMap(fileName);
    }

    public boolean isStopWord(String str) {
        // str must not be null. It is lowercased, so stop-word keys must be lowercase.
        return (m_stopWord.get(str.toLowerCase()) != null);
    }

    public void addStopWord(String str) {
        m_stopWord.put(str.toLowerCase(), true);
    }

    public final void loadStopWords(String fileName) throws UtilityException {
        m_stopWord = Utility.linesToHashMap(fileName);
    }

    /**
     * remove stop words - general utility method
     *
     * @param line  string to process
     * @return      processed string after removing stop words
     */
    public String removeGenericStopWords(String line) {
        // Kept words keep their original case, and each is followed by a space, so the result has
        // a trailing space.
        String[] arr = line.split(" ");
        String result = "";
        for (String str : arr) {
            if (!this.isStopWord(str)) {
                result += str + " ";
            }
        }
        return result;
    }

    /**
     * Removes extra white spaces
     *
     * @param str   string to process
     * @return      string after replacing extra white spaces by space
     */
    public String removeAllWhiteSpacesWithSpace(String str) {
        if (str != null)
            str = str.replaceAll("\\s+", " ").trim();
        return str;
    }

    /**
     * initial level pre-processing
     * @param str    input string
     * @throws       UtilityException
     * @return       pre processed string
     */
    public String preProcess(String str) throws UtilityException {
        if (str == null) return null;
        try {
            // These entries are regex patterns, so the dot is escaped to match a literal period.
            // Each match becomes a space, so "a,b" gives "a b".
            String[] removeWords = new String[]{"\n", "\r", ",", "\\.", ":", "-"};
            str = Utility.getStringProcessor().removeAllFromString(str, removeWords);
            str = str.trim();

        } catch (Exception e) {
            throw new UtilityException("Error while preprocessing.\n" + e.toString());
        }
        return str;
    }

    /**
     * remove all non-english characters
     *
     * @param str   string to process
     * @return      processed string
     */
    public String removeNonEnglishCharacters(String str) {
        return str.replaceAll("[^A-Za-z]", " ");
    }

    /**
     * remove all digit present in string
     *
     * @param str   string to process
     * @return      processed string
     */
    public String removeNumberFromString(String str) {
        return str.replaceAll("[0-9]", " ");
    }

    /**
     * check if a string consists of substring
     * method checks for whole existence of a substring
     * essentially for sub-string matching, if only a part of the substring matching role is desired
     * contains method should be used.
     * Example: matches method("Hello", "H") returns false
     *          contains method("Hello", "H") returns true
     *
     * @param text    main string
     * @param word    substring to check
     * @return        true if word exists in the main string else false
     */
    public boolean containsWholeWord(String text, String word) {
        // Pattern.quote makes regex characters in word literal, and \b requires word boundaries on
        // both sides. matches() must cover the whole text, hence .*? on each side. Because . does
        // not match line terminators, text must be a single line.
        return text.matches(".*?\\b" + Pattern.quote(word) + "\\b.*?");

    }

    /**
     * remove all Stop words from the input string
     * Example: stop words = [run, go]
     *          words are lower cased before the lookup
     *          string as "Go and run" makes the result "and "
     *
     * @param stopWords    hashmap containing Stop words, the keys here are the stop words
     * @param str          string to process
     * @return             processed string
     */
    public String excludeFromString(HashMap<String, Boolean> stopWords, String str) {
        if (stopWords == null) return str;
        String[] arr = str.split(" ");
        String result = "";
        for (String s : arr) {
            // Words are lowercased before the lookup and stay lowercased in the result, each
            // followed by a space.
            s = s.toLowerCase();
            if (stopWords.get(s) == null) {
                result += s + " ";
            }
        }
        return result;
    }

    /**
     * check if a string is a number, considering a decimal notation of jdk
     *
     * @param str    string to check
     * @return       true if string is a number else false
     */
    public boolean isNumeric(String str) {
        // Digits are required before any dot, so "1.", ".5" and "1e3" are rejected. "-12.5" is
        // accepted.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * concatenate Hashmap keys
     *
     * @param map        hashmap to be processed
     * @param delimiter  string to be used as delimiter while concatenaing
     * @return           string with key concatenated
     */
    public String hashMapKeyToStrings(HashMap<String, ?> map, String delimiter) {
        if (map == null || map.size() == 0) {
            return "";
        }
        if (delimiter == null) {
            delimiter = " ";
        }
        String result = "";
        // The order of keys follows HashMap iteration, not insertion order.
        for (String str : map.keySet()) {
            result += str + delimiter;
        }

        // trim drops a trailing delimiter only when it is whitespace. With "," the keys a and b
        // give "a,b," or "b,a,".
        return result.trim();
    }

    /**
     * Remove all string from source
     *
     * @param source             string to process
     * @param wordsToBeReplaced  string Array to be replaced with a space
     * @return                   processed string
     */
    public String removeAllFromString(String source, String[] wordsToBeReplaced) {

        for (String str : wordsToBeReplaced) {
            // Each entry is used as a regex. An empty entry is skipped, because it would put a
            // space between every pair of characters.
            if (!"".equals(str)) {
                source = source.replaceAll(str, " ");
            }
        }
        return source;
    }

    /**
     * Remove excess white space in a string
     *
     * @param line    string to check
     * @return        Processed string
     */
    public String removeExtraSpaces(String line) {
        // This splits only on single spaces. Tabs inside a token are kept, and empty tokens from
        // repeated spaces are dropped.
        String[] arr = line.split(" ");
        line = "";
        for (String str : arr) {
            if (!"".equals(str.trim()))
                line += str + " ";
        }
        return line.trim();
    }

    /**
     * parse an input string for words and remove duplicates
     *
     * @param str   string to process
     * @return      processed string with unique words
     */
    public String getUniqueWords(String str) {
        String[] arr = str.split(" ");
        HashMap<String, String> hm = new HashMap<>();
        for (String s : arr) {
            // Duplicates are case-sensitive, so "Go go" keeps both. The output order follows the
            // HashMap, not the input.
            hm.put(s, s);
        }
        return Utility.listOfKeysFromHashMapAsString(hm).trim();
    }
}
