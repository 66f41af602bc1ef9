package telmerio.developer.mediatranslation

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.SYSTEM_ALERT_WINDOW
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.auth.FirebaseAuth

class MainActivity : AppCompatActivity() {
    // Add permissions names on storage
    private val storagePermission =
        arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
    private val recordAudioPermission = arrayOf(RECORD_AUDIO)
    private val floatingWindowPermission = arrayOf(SYSTEM_ALERT_WINDOW)
    private var countDownTimer: CountDownTimer? = null
    private lateinit var firebaseAuth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MobileAds.initialize(this) {}

        // for firebase auth as a component
        firebaseAuth = FirebaseAuth.getInstance()

        // Started only after firebaseAuth is assigned, because onFinish reads it and reading a
        // lateinit property before assignment throws.
        startTime()
    }

    override fun onDestroy() {
        // Leaving the splash before the 5 s are up ends the wait, so no screen opens after it.
        countDownTimer?.cancel()
        super.onDestroy()
    }


    private fun startTime() {
        // 5s
        countDownTimer = object :
            CountDownTimer(5000, 1000) {
            // Ticks arrive every second but nothing uses them; only the end of the wait matters.
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // signed-in users go on to language selection, others to registration
                if (firebaseAuth.currentUser != null) {
                    val intent = Intent(this@MainActivity, LanguageMedium::class.java)
                    startActivity(intent)
                    // Finishing takes this screen off the back stack, so pressing back on the next
                    // screen does not return here.
                    finish()
                } else {
                    val intent = Intent(this@MainActivity, RegisteryActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }.start()
    }
}
