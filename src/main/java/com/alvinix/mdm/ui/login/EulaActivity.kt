/*
 * Shows the licence text with two buttons. Each button sets its result code and closes the screen,
 * so the caller's onActivityResult receives the choice. Leaving by Back keeps the default
 * RESULT_CANCELED.
 */
package com.alvinix.mdm.ui.login

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.alvinix.mdm.R

/**
 * Shows the licence agreement; the result is RESULT_OK when accepted, RESULT_CANCELED otherwise.
 */
class EulaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eula)

        findViewById<Button>(R.id.acceptButton).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        findViewById<Button>(R.id.declineButton).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
