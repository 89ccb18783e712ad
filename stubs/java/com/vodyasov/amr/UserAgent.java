package com.vodyasov.amr;

/**
 * Stand-in for the audio-metadata library (not served): the User-Agent the reader sends.
 */
public enum UserAgent {
    WINDOWS_MEDIA_PLAYER("Windows-Media-Player/12.0.7601.17514");

    final String value;

    UserAgent(String value) {
        this.value = value;
    }
}
