/*
 * Shows one subject's star list. onCreate inflates the layout and reads the subject id and name
 * from the launching intent. Only on a fresh start does it add a SubjectContentFragment carrying
 * both values as arguments. It then puts the name in the title and wires the back button.
 * readIntentExtras must run before the fragment is added and before the views are filled, since
 * both read subjectId and subjectName.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mediapicker.select.SubjectContentFragment
import com.iqiyi.jiandan.R

class SubjectStarListActivity : AppCompatActivity(), View.OnClickListener {
    private var subjectId: String = ""
    private var subjectName: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subject_start_list_activity_layout)
        readIntentExtras()
        // When state is being restored, the fragment manager brings back the earlier fragment, so
        // adding one here would show a second copy.
        if (savedInstanceState == null) addStartListFragment()
        initViews()
    }

    private fun initViews() {
        findViewById<View>(R.id.backBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.subjectName).text = subjectName

    }

    private fun readIntentExtras() {
        intent?.let {
            // The name is read only when an id extra is present; without one, both fields keep
            // their initial values.
            if (it.hasExtra(KEY_SUBJECT_ID)) {
                // The id arrives as an Int and is stored as its decimal string; an id extra of
                // another type reads as 0, giving "0".
                subjectId = it.getIntExtra(KEY_SUBJECT_ID, 0).toString()
                subjectName = it.getStringExtra(KEY_SUBJECT_NAME) ?: ""
            }
        }
    }

    private fun showEmptyView() {
        findViewById<MediaPickerCloudEmptyView>(R.id.empty_view).visibility = View.VISIBLE
        findViewById<MediaPickerCloudEmptyView>(R.id.empty_view).setSearchWord(subjectName)
    }

    private fun addStartListFragment() {
        // The subject's star list, as the material search opens it: id and name as arguments.
        val startListFragment = SubjectContentFragment().apply {
            arguments = Bundle().apply {
                putString("subject_content_by_id", subjectId)
                putString("subject_content_by_word", subjectName)
            }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, startListFragment, "startListFragment")
            .commit()
    }

    companion object {
        const val KEY_SUBJECT_ID = "key_subject_id"
        const val KEY_SUBJECT_NAME = "key_subject_name"
    }

    /**
     * Only the back button is handled, and it closes this screen; clicks from any other view are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backBtn -> {
                finish()
            }

        }
    }

}
