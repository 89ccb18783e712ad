package com.vodyasov.amr;

import java.util.List;

/**
 * Stand-in for the audio-metadata library (not served): what the metadata reader reports.
 */
public interface OnNewMetadataListener {
    void onNewHeaders(String stringUri, List<String> name, List<String> desc, List<String> br,
                      List<String> genre, List<String> info);

    void onNewStreamTitle(String stringUri, String streamTitle);
}
