// Stand-in for the ad service's string decoder: the code's hidden names are
// not to be decoded here, so the text comes back as it is.
package sdk.base.util;

public class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
