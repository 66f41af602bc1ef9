/*
 * Exercises the file screen, transcription of a file and watch-and-translate against Robolectric.
 * Before each test a new user is signed in and a small file is written to the cache. Balances go
 * into Users/<uid>/minutes through open(). Outputs are read back from the public Documents
 * directory, and tests whose work runs on background threads poll with waitFor.
 */
package telmerio.developer.mediatranslation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** J10 the file screen and its buying, J11 transcribing a file into subtitles, J12 watching and translating. */
public class FileTranslationTest extends AppTestBase {
    /**
     * A new user for each test, so one test's balance never shows in another.
     */
    private String uid;
    private File video;

    /** The media store as the picker's answer reaches it: each row is the picked video. */
    public static class PickedVideos extends ContentProvider {
        /**
         * Set by the test before the provider is registered.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single column, DATA, holding the path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Every query returns this one row, whatever uri it is given.
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void signInWithAVideo() throws IOException {
        uid = signIn();
        // Its bytes are plain ASCII; only their equality with the copy is checked.
        video = new File(app.getCacheDir(), "picked.mp4");
        Files.write(video.toPath(), "not really a video".getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Reads a file the screens write into the public Documents directory; fails if it does not
     * exist.
     */
    private static String document(String name) throws IOException {
        return new String(Files.readAllBytes(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS), name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The balance is in milliseconds, as the expected text shows.
     */
    private ChooseFile openChooseFile(long minutes) {
        return open(ChooseFile.class, uid, "minutes", minutes);
    }

    @Test
    public void fileScreenShowsTheBalanceCopiesThePickedVideoAndOpensWatchAndTranslate() throws IOException {
        PickedVideos.path = video.getPath();
        Robolectric.setupContentProvider(PickedVideos.class, "media");
        ChooseFile activity = openChooseFile(90000);
        // 90000 ms shows as 01:30, in minutes and seconds.
        assertEquals("choose file less  01:30  minutes", ((TextView) activity.findViewById(R.id.less_minutes)).getText().toString());

        activity.findViewById(R.id.choose_file_btn).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivering the result by hand lets the screen query the picked uri and copy the file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The copy is expected at Video/test.mp4 under external storage, byte for byte.
        File copy = new File(Environment.getExternalStorageDirectory(), "Video/test.mp4");
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(copy.toPath()));

        activity.findViewById(R.id.to_file_translate).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchAndTranslate.class.getName(), watch.getComponent().getClassName());
        // The extra carries the picked path itself, not the copy.
        assertEquals(video.getPath(), watch.getStringExtra("video"));
    }

    @Test
    public void underThirtySecondsTheWarningSellsHighTierMinutes() {
        // 29000 ms is below the 30000 ms of thirty seconds.
        openChooseFile(29000);
        // Clicking the warning's negative button opens the product dialog; the returned dialog's
        // title is checked.
        assertEquals("Warning", shadowOf(clickDialog(AlertDialog.BUTTON_NEGATIVE)).getTitle());
        RecyclerView products = products();
        // Five products; the row at index 1 is the 15-minute one.
        assertEquals(5, products.getAdapter().getItemCount());
        View row = products.getChildAt(1);
        assertEquals("15 minutes high ", ((TextView) row.findViewById(R.id.text_product_title)).getText().toString());
        BillingClient.payNextPurchase();
        row.findViewById(R.id.text_product_price).performClick();
        idle();
        // 29000 plus 15 × 60000 gives 929000, shown as 15:29.
        assertEquals(929000L, read(uid, "minutes"));
        assertEquals("now you have 15:29", ShadowToast.getTextOfLatestToast());
    }

    /** A FLAC file of the given length: its STREAMINFO alone. */
    private static File flac(String dir, double seconds) throws IOException {
        // Placed under the directory named by speech.storage.dir, where the transcription looks
        // for it.
        File file = new File(dir, "audio-bucket.example/test.flac");
        file.getParentFile().mkdirs();
        // 42 bytes: the four-byte magic, a four-byte block header and the 34-byte STREAMINFO
        // block.
        ByteBuffer header = ByteBuffer.allocate(42);
        // Per FLAC, 0x80 marks the last metadata block, type 0 is STREAMINFO, and 34 is its
        // length.
        header.put("fLaC".getBytes(StandardCharsets.US_ASCII)).put(new byte[]{(byte) 0x80, 0, 0, 34});
        // Offset 18 skips the block and frame sizes inside STREAMINFO.
        header.position(18);
        // Packs a 20-bit rate of 48000, channels minus one, bits per sample minus one and a 36-bit
        // sample count; 3 seconds gives 144000 samples.
        header.putLong((48000L << 44) | (1L << 41) | (15L << 36) | (long) (seconds * 48000));
        Files.write(file.toPath(), header.array());
        return file;
    }

    @Test
    public void transcribingAFileWritesABlockForEachWord() throws Exception {
        String dir = new File(app.getCacheDir(), "storage").getPath();
        flac(dir, 3);
        // Points the transcription at this directory for the rest of the test.
        System.setProperty("speech.storage.dir", dir);
        openChooseFile(90000).findViewById(R.id.start_file).performClick();
        // the screen answers at once; the files follow from the transcription's own thread
        assertEquals("clicked", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ShadowToast.showedToast("Saved Files"));
        // The four words share the 3 seconds equally, 0.75 s each.
        String stamps = "00:00:00,000 --> 00:00:00,750|00:00:00,750 --> 00:00:01,500|"
                + "00:00:01,500 --> 00:00:02,250|00:00:02,250 --> 00:00:03,000";
        StringBuilder speech = new StringBuilder();
        String[] words = {"audio", "of", "3.0", "seconds"};
        StringBuilder translation = new StringBuilder();
        int line = 1;
        for (String stamp : stamps.split("\\|")) {
            // Each block is a blank line, its index, its time range, then its word.
            speech.append("\n").append(line).append("\n").append(stamp).append("\n").append(words[line - 1]).append("\n");
            // Translated blocks prefix "[ar] " to each word; the index advances only after both
            // appends.
            translation.append("\n").append(line).append("\n").append(stamp).append("\n[ar] ").append(words[line++ - 1]).append("\n");
        }
        assertEquals(speech.toString(), document("fileSpeech.srt"));
        assertEquals(translation.toString(), document("fileTranslate.srt"));
        // The text file holds only the translated words, each after a newline.
        assertEquals("\n[ar] audio\n[ar] of\n[ar] 3.0\n[ar] seconds", document("fileTranslate.txt"));
    }

    @Test
    public void aMissingFileEndsInTheErrorToastAndWritesNothing() throws Exception {
        // Nothing is written here, so the expected path names a file that does not exist.
        File missing = new File(app.getCacheDir(), "empty/audio-bucket.example/test.flac");
        System.setProperty("speech.storage.dir", new File(app.getCacheDir(), "empty").getPath());
        openChooseFile(90000).findViewById(R.id.start_file).performClick();
        // The toast carries the exception class and the missing path.
        waitFor(() -> ShadowToast.showedToast("from in \njava.nio.file.NoSuchFileException: " + missing.getPath()));
        assertFalse(ShadowToast.showedToast("Saved Files"));
        // The subtitle file is expected to read as empty.
        assertEquals("", document("fileSpeech.srt"));
    }

    @Test
    public void watchingHearsTranslatesWritesAndCharges() throws Exception {
        // 120000 ms, two minutes.
        node(uid, "minutes").setValue(120000L);
        // Ten minutes of video with no preparation delay, so the player can prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        SpeechService speech = Robolectric.setupService(SpeechService.class);
        // The screen's bind then returns this service's binder, so the test and the screen share
        // one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class), speech.onBind(null));
        // Half a second of loud audio, then quiet until the recorder stops.
        feedAudio(0.5);
        ActivityController<WatchAndTranslate> watch = Robolectric.buildActivity(WatchAndTranslate.class,
                new Intent(app, WatchAndTranslate.class).putExtra("video", video.getPath())).setup();
        WatchAndTranslate activity = watch.get();
        idle();
        VideoView videoView = activity.findViewById(R.id.video);
        // The first subtitle's start time comes from this position: 59.5 s appears as
        // 00:00:59,500.
        videoView.seekTo(59500);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        // The prepared callback is fired by hand with a player that has already been prepared.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);

        activity.findViewById(R.id.play).performClick();
        TextView translated = activity.findViewById(R.id.text_translate);
        waitFor(() -> translated.getText().toString().startsWith("[ar] audio of "));
        // The utterance holds 0.5 s of loud audio plus about 1 s of quiet delivered before the
        // timeout, so its length reads as 1.something.
        assertTrue(document("fileSpeech.srt"), document("fileSpeech.srt").matches("\n1\n00:00:59,500 --> 00:01:00,500\naudio of 1\\.\\d seconds\n"));
        assertTrue(document("fileTranslate.srt").contains("\n[ar] audio of 1."));

        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        // After 30 s of looper time, 60000 of the 120000 has been charged.
        assertEquals(60000L, read(uid, "minutes"));

        // leaving stops the charge and lets the speech service go
        watch.pause().stop().destroy();
        // Another 30 s after destroy leaves the balance unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(60000L, read(uid, "minutes"));
        // One connection was unbound: the screen's binding to SpeechService.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
