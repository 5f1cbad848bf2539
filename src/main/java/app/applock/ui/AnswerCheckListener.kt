/*
 * Checks the security answer typed on the check screen. A click on an empty field shows a toast; a
 * trimmed input equal to the stored answer opens the pattern screen in set-pattern mode and
 * finishes this screen; any other input shows a retry toast.
 */
package app.applock.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.lock.util.AppConfig
import com.wellalia.secure.R
import com.wellalia.secure.applock.PatternActivity
import com.wellalia.secure.applock.SecurityCheckingActivity

class AnswerCheckListener(private val activity: SecurityCheckingActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val toastId: Int
        if (activity.findViewById<EditText>(R.id.edit_answer).text.isEmpty()) {
            toastId = R.string.input_cannot_empty
        } else {
            val input = activity.findViewById<EditText>(R.id.edit_answer).text.toString().trim()
            val answer = AppConfig.instance?.securityAnswer
            // The match is exact and case-sensitive. Without an AppConfig instance the answer is
            // null and cannot equal the input.
            if (input == answer) {
                activity.startActivity(Intent(activity, PatternActivity::class.java)
                        .putExtra("set_pattern", true))
                activity.finish()
                return
            } else {
                toastId = R.string.enter_correct_answer
            }
        }
        Toast.makeText(activity, activity.getString(toastId), Toast.LENGTH_SHORT).show()
    }

}
