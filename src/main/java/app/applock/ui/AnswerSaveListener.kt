/*
 * Saves the security answer from the settings screen. A non-empty field is stored trimmed and the
 * lock is switched on. Then the full-screen ad routine is launched in the activity's lifecycle
 * scope.
 */
package app.applock.ui

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.lock.util.AppConfig
import com.wellalia.secure.R
import com.wellalia.secure.applock.SecuritySettingActivity
import kotlinx.coroutines.launch

class AnswerSaveListener(private val activity: SecuritySettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (activity.findViewById<EditText>(R.id.edit_answer).text.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.input_cannot_empty), Toast.LENGTH_SHORT).show()
        } else {
            AppConfig.instance?.updateAnswer(activity.findViewById<EditText>(R.id.edit_answer).text.toString().trim())
            AppConfig.instance?.setLockEnable(true)
            // The routine is tied to lifecycleScope, so it is cancelled if the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                FullScreenAdRoutine(activity, null).invoke(this, null)
            }
        }
    }

}
