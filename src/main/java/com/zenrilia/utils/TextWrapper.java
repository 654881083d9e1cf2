/*
 * Fits the leading words of text into one line of a given width. wrapText subtracts each measured
 * word and a space from availableWidth. At the first word that doesn't fit, it may place a
 * hyphenated prefix of that word. It returns the fitted text, the width left and the index in text
 * where the next line starts.
 */
package com.zenrilia.utils;

import android.graphics.Paint;

public final class TextWrapper {
    static final Paint measurePaint = new Paint();
    private static String hyphen = "-";

    public static Object[] wrapText(String text, Paint paint, float spaceWidth,
                                    float availableWidth, boolean supportHyphenation, String regex) {

        String textFit = "";
        String[] splitText = new String[0];
        String word;
        String actualWord;
        Integer actualIndex = 0;
        float wordWidth;

        wordLoop:
        for (String s : text.split("\\s")) {
            word = s;
            if (supportHyphenation) {
                StringBuilder builder = new StringBuilder();
                // regex marks break points inside a word. With "\\|", "hy|phen" splits into "hy"
                // and "phen", and the joined "hyphen" is what gets measured and shown.
                splitText = word.split(regex);
                for (String split : splitText) {
                    builder.append(split);
                }
                actualWord = builder.toString();
            } else {
                actualWord = word;
            }

            wordWidth = paint.measureText(actualWord);
            availableWidth -= wordWidth;

            if (availableWidth <= 0) {
                if (supportHyphenation) {
                    // Prefixes are tried longest first. i starts one short of the last piece, so
                    // the whole word is never hyphenated.
                    int i = splitText.length - 2, j;
                    float widthRemaining;
                    String hyphenatedWord;
                    while (i >= 0) {
                        widthRemaining = availableWidth + wordWidth;
                        StringBuilder builder = new StringBuilder();
                        for (j = 0; j <= i; j++) {
                            builder.append(splitText[j]);
                        }
                        actualWord = builder.toString();
                        hyphenatedWord = actualWord + hyphen;
                        wordWidth = paint.measureText(hyphenatedWord);
                        availableWidth = widthRemaining - wordWidth;

                        if (availableWidth > 0) {
                            textFit += actualWord + hyphen;
                            // Moves past the prefix and one character per marker passed. For
                            // "hy|phen" cut after "hy", the index grows by 3, to the start of
                            // "phen".
                            actualIndex += (actualWord.length() + i + 1);
                            // The hyphenated part fits; finish with what has been gathered
                            break wordLoop;
                        }
                        i--;
                    }
                }
                // Gives back the last measured width and the space taken after the previous word.
                availableWidth += wordWidth;
                availableWidth += spaceWidth;
                return new Object[]{textFit, availableWidth,
                        actualIndex};
            }

            textFit += actualWord + " ";
            availableWidth -= spaceWidth;
            actualIndex += (word.length() + 1);
        }

        // After the last word the index sits one past the end, for example 6 for "ab cd". When
        // nothing remains, the trailing space is cut, the index becomes 5, and Float.MIN_VALUE is
        // returned as the width.
        if (text.substring(actualIndex - 1).length() == 0) {
            return new Object[]{
                    textFit.substring(0, textFit.length() - 1),
                    Float.MIN_VALUE, actualIndex - 1};
        }

        return new Object[]{textFit, availableWidth, actualIndex};
    }
}
