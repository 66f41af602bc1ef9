/*
 * Stand-in for Google Cloud Speech-to-Text's client, whose servers can't be reached here; the
 * messages are the real ones. What it "recognises" is computed from the audio: a clip of N
 * seconds is heard as "audio of N seconds", its words spread evenly over the clip (with word
 * times where the config asks for them), and a LINEAR16 clip with no sample louder than
 * SILENCE_LEVEL gives no result. gs://BUCKET/OBJECT is read from the folder that the system
 * property "speech.storage.dir" names (target/storage by default): a FLAC file, whose length
 * its STREAMINFO block gives.
 */
package com.google.cloud.speech.v1;

import com.google.api.gax.longrunning.OperationFuture;
import com.google.api.gax.longrunning.OperationFutures;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.api.gax.rpc.StatusCode;
import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Locale;

public class SpeechClient implements AutoCloseable {
    static final int SILENCE_LEVEL = 1000;

    public static SpeechClient create(SpeechSettings settings) throws IOException {
        settings.credentialsProvider.getCredentials();
        return new SpeechClient();
    }

    public RecognizeResponse recognize(RecognitionConfig config, RecognitionAudio audio) {
        RecognizeResponse.Builder response = RecognizeResponse.newBuilder();
        ByteString content = audio.getContent();
        if (isLoud(content)) {
            double seconds = content.size() / 2.0 / Math.max(1, config.getAudioChannelCount())
                    / config.getSampleRateHertz();
            response.addResults(heard(seconds, config.getEnableWordTimeOffsets()));
        }
        return response.build();
    }

    public OperationFuture<LongRunningRecognizeResponse, LongRunningRecognizeMetadata> longRunningRecognizeAsync(
            RecognitionConfig config, RecognitionAudio audio) {
        LongRunningRecognizeResponse.Builder response = LongRunningRecognizeResponse.newBuilder();
        double seconds = flacSeconds(audio.getUri());
        if (seconds > 0) {
            response.addResults(heard(seconds, config.getEnableWordTimeOffsets()));
        }
        return OperationFutures.immediateOperationFuture(new DoneOperation(response.build()));
    }

    @Override
    public void close() {
    }

    private static boolean isLoud(ByteString content) {
        ByteBuffer samples = content.asReadOnlyByteBuffer().order(ByteOrder.LITTLE_ENDIAN);
        while (samples.remaining() >= 2) {
            if (Math.abs(samples.getShort()) > SILENCE_LEVEL) {
                return true;
            }
        }
        return false;
    }

    /** The length in seconds of the FLAC file that a gs:// address names. */
    private static double flacSeconds(String uri) {
        String dir = System.getProperty("speech.storage.dir", "target/storage");
        File file = new File(dir, uri.replaceFirst("^gs://", ""));
        try {
            byte[] flac = Files.readAllBytes(file.toPath());
            if (flac.length < 26 || !new String(flac, 0, 4, "US-ASCII").equals("fLaC")) {
                throw new IOException(file + " is not a FLAC file");
            }
            // STREAMINFO: 20 bits of sample rate, 3 of channels, 5 of bits per sample, 36 of samples
            long bits = ByteBuffer.wrap(flac, 18, 8).getLong();
            long sampleRate = bits >>> 44;
            long totalSamples = bits & 0xFFFFFFFFFL;
            return sampleRate == 0 ? 0 : (double) totalSamples / sampleRate;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static SpeechRecognitionResult heard(double seconds, boolean wordTimes) {
        String transcript = String.format(Locale.US, "audio of %.1f seconds", seconds);
        String[] words = transcript.split(" ");
        SpeechRecognitionAlternative.Builder alternative = SpeechRecognitionAlternative.newBuilder()
                .setTranscript(transcript)
                .setConfidence(1f);
        for (int i = 0; wordTimes && i < words.length; i++) {
            alternative.addWords(WordInfo.newBuilder()
                    .setWord(words[i])
                    .setStartTime(duration(seconds * i / words.length))
                    .setEndTime(duration(seconds * (i + 1) / words.length)));
        }
        return SpeechRecognitionResult.newBuilder()
                .addAlternatives(alternative)
                .setResultEndTime(duration(seconds))
                .build();
    }

    private static Duration duration(double seconds) {
        long nanos = Math.round(seconds * 1e9);
        return Duration.newBuilder().setSeconds(nanos / 1_000_000_000L).setNanos((int) (nanos % 1_000_000_000L)).build();
    }

    /** A finished long-running operation. */
    private static class DoneOperation implements OperationSnapshot {
        private final LongRunningRecognizeResponse response;

        DoneOperation(LongRunningRecognizeResponse response) {
            this.response = response;
        }

        @Override
        public String getName() {
            return "recognize";
        }

        @Override
        public Object getMetadata() {
            return LongRunningRecognizeMetadata.newBuilder().setProgressPercent(100).build();
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public Object getResponse() {
            return response;
        }

        @Override
        public StatusCode getErrorCode() {
            return new StatusCode() {
                @Override
                public Code getCode() {
                    return Code.OK;
                }

                @Override
                public Object getTransportCode() {
                    return 0;
                }
            };
        }

        @Override
        public String getErrorMessage() {
            return null;
        }
    }
}
