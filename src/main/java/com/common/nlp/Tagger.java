/*
 * Loads an OpenNLP part-of-speech model from the file path named in configuration when
 * constructed, then tags space-separated text and pairs each token with its tag. If loading fails,
 * the exception is printed and tagger stays null, so a later tag call prints the resulting
 * exception and returns null.
 */
package com.common.nlp;

import com.common.utilities.Utility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTaggerME;

public class Tagger {

    /**
     * The stream is kept as a field; the constructor closes it once the model is read.
     */
    private InputStream modelIn = null;
    private POSModel model = null;
    private POSTaggerME tagger = null;

    public Tagger()  {
        try {
            // The model must be fully read before the stream is closed in finally.
            modelIn = new FileInputStream(Utility.getFromCongiurationFile("NLP_ENG_TRAINED_SET_FILE"));
            model = new POSModel(modelIn);
             tagger = new POSTaggerME(model);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (modelIn != null) {
                try {
                    modelIn.close();
                }
                catch (IOException e) {
                }
            }
        }
    }
    public static void main(String args[]) {

        String input = "Atresia and stenosis of aorta".toLowerCase();
        String[][] tags = new Tagger().tag(input);
        // A null result means tagging threw and the error was already printed.
        if (tags == null) return;
        for(int i =0; i < tags.length;  i++ ) {
            System.out.println(tags[i][0] + " - " + tags[i][1] );
        }

    }

    public String[][] tag(String text) {
        String[][] wordPOS = null;
        try {

            // Repeated spaces give empty tokens, e.g. "a  b" yields three tokens, and each is
            // tagged.
            String[] sent = text.split(" ");
            String tags[] = tagger.tag(sent);
            // Each row is {token, tag}, one row per token, in input order.
            wordPOS = new String[sent.length][2];
            for(int i = 0; i < sent.length; i++) {
                wordPOS[i][0] = sent[i];
                wordPOS[i][1] = tags[i];
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (modelIn != null) {
                try {
                    modelIn.close();
                }
                catch (IOException e) {
                }
            }
        }
        return wordPOS;
    }
}
