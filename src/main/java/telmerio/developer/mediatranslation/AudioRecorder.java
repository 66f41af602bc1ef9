/*
 * Records 16-bit mono PCM from the microphone and splits it into utterances by loudness. start()
 * stops any earlier run, tries each candidate sample rate until an AudioRecord initialises, and
 * hands that record and a matching buffer to a ProcessVoice thread. That thread reads buffer after
 * buffer and reports voice start, voice data and voice end to the Callback. The thread owns the
 * AudioRecord: it stops and releases it once interrupted or once a read fails.
 */
package telmerio.developer.mediatranslation;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;

/**
 * Records 16-bit mono PCM from the microphone on its own thread and tells voice from silence by
 * loudness: the callback hears the start at the first loud buffer, every buffer while the voice
 * lasts, and the end once SPEECH_TIMEOUT_MILLIS of the audio has stayed quiet, or recording stops.
 */
public class AudioRecorder {
    /**
     * Tried in this order; the first rate that gives a positive minimum buffer size and an
     * initialised AudioRecord is used.
     */
    private static final int[] SAMPLE_RATE_CANDIDATES = new int[]{16000, 11025, 22050, 44100};
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /** A buffer with a sample louder than this holds voice. */
    static final int AMPLITUDE_THRESHOLD = 1500;
    /**
     * Measured in samples read rather than wall time, so the timeout follows the audio itself: at
     * 16000 Hz it takes 16000 quiet samples.
     */
    static final int SPEECH_TIMEOUT_MILLIS = 1000;

    /**
     * All three methods run on the recording thread, not the main thread.
     */
    public interface Callback {
        void onVoiceStart();

        void onVoice(byte[] data, int size);

        void onVoiceEnd();
    }

    private final Callback mCallback;
    private Thread mThread;
    /**
     * Sized to the minimum buffer of the chosen rate and reused for every read, so the array
     * passed to onVoice is overwritten by the next read.
     */
    private byte[] mBuffer;
    private int mSampleRate;

    public AudioRecorder(@NonNull Callback callback) {
        mCallback = callback;
    }

    /** Starts recording; stop() ends it. */
    public void start() {
        // Stopping first means a second start() never leaves an earlier thread reading; that
        // thread releases its own record.
        stop();
        final AudioRecord audioRecord = createAudioRecord();
        if (audioRecord == null) {
            throw new IllegalStateException("No sample rate of the microphone could be used");
        }
        audioRecord.startRecording();
        mThread = new Thread(new ProcessVoice(audioRecord, mBuffer));
        mThread.start();
    }

    public void stop() {
        if (mThread != null) {
            // Interrupting only asks the thread to stop. It checks after the current read, so one
            // more buffer and an onVoiceEnd may still arrive after stop() returns.
            mThread.interrupt();
            mThread = null;
        }
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    private AudioRecord createAudioRecord() {
        for (int sampleRate : SAMPLE_RATE_CANDIDATES) {
            // getMinBufferSize returns a negative error code when the device cannot record at this
            // rate, channel and encoding.
            final int sizeInBytes = AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING);
            if (sizeInBytes <= 0) {
                continue;
            }
            final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate, CHANNEL, ENCODING, sizeInBytes);
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mBuffer = new byte[sizeInBytes];
                mSampleRate = sampleRate;
                return audioRecord;
            }
            // Releases the failed instance before the next rate is tried.
            audioRecord.release();
        }
        return null;
    }

    private static boolean isLoud(byte[] buffer, int size) {
        // Steps two bytes per sample; an odd trailing byte is ignored, and a size of 0 gives
        // false.
        for (int i = 0; i + 1 < size; i += 2) {
            // Little-endian: the low byte is masked and the high byte keeps its sign. For example,
            // bytes 0xC0, 0xE0 give -8000, and its absolute value 8000 is above 1500.
            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            if (Math.abs(sample) > AMPLITUDE_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    /** Reads the microphone until interrupted, telling the callback of each voice heard. */
    private class ProcessVoice implements Runnable {
        private final AudioRecord mRecord;
        private final byte[] mData;

        ProcessVoice(AudioRecord record, byte[] data) {
            mRecord = record;
            mData = data;
        }

        @Override
        public void run() {
            // The rate is read once, when the thread begins.
            final int rate = mSampleRate;
            boolean hearing = false;
            // Counts the quiet samples since the last loud buffer; a loud buffer resets it.
            long quietSamples = 0;
            while (!Thread.currentThread().isInterrupted()) {
                final int size = mRecord.read(mData, 0, mData.length);
                // A negative result is an error code from AudioRecord; the loop ends and the
                // record is released below.
                if (size < 0) {
                    break;
                }
                if (isLoud(mData, size)) {
                    if (!hearing) {
                        hearing = true;
                        mCallback.onVoiceStart();
                    }
                    quietSamples = 0;
                    mCallback.onVoice(mData, size);
                } else if (hearing) {
                    // Quiet buffers are still delivered while voice is being heard, so the
                    // utterance keeps its trailing silence up to the timeout.
                    mCallback.onVoice(mData, size);
                    quietSamples += size / 2;
                    // Compared in long arithmetic. For example, at 16000 Hz with 1280-byte reads,
                    // each read adds 640 samples, so the 25th quiet buffer reaches 16000 and ends
                    // the voice.
                    if (quietSamples * 1000 >= (long) SPEECH_TIMEOUT_MILLIS * rate) {
                        hearing = false;
                        mCallback.onVoiceEnd();
                    }
                }
            }
            // A voice cut short by stop() or by a failed read still gets its onVoiceEnd, so each
            // onVoiceStart is matched.
            if (hearing) {
                mCallback.onVoiceEnd();
            }
            mRecord.stop();
            mRecord.release();
        }
    }
}
