/*
 * Builds, in its constructor, a bottom-anchored full-width dialog around a list view whose rows
 * show the strings in problems; setProblems replaces that list and refreshes the adapter. The
 * constructor does not show the dialog; that is left to whoever holds the public dialog field, and
 * the exit view dismisses it.
 */
package passport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.helpers.Helpers;
import app.login.page.LayoutRes;
import app.login.page.StyleRes;
import app.login.page.ViewIds;
import passport.ui.account.AccountUiHelper;

/**
 * Bottom dialog that lists the entries of {@link #problems}.
 */
public class ProblemsDialog {
    /**
     * The adapter wraps this same list, so changes made here appear after notifyDataSetChanged.
     */
    public ArrayList<String> problems = new ArrayList<String>();
    public Dialog dialog;
    public ArrayAdapter<String> adapter;

    public ListView problemsList;

    public ProblemsDialog(final Activity activity) {
        View view = View.inflate(activity, LayoutRes.psdk_dialog_problems, null);

        final View.OnClickListener dissmssListener = (new View.OnClickListener() {
            public void onClick(final View view) {
                ProblemsDialog.this.dialog.dismiss();
            }
        });

        final View exitView = view.findViewById(ViewIds.phone_my_account_region_choice_exit);
        exitView.setOnClickListener(dissmssListener);
        this.problemsList = (ListView) view.findViewById(ViewIds.lv_problems);
        // Resource id 0 is passed because getView is overridden and inflates each row itself.
        this.adapter = (new ArrayAdapter<String>(activity, 0, this.problems) {

            public View getView(final int position, View convertView, final ViewGroup parent) {
                // Recycled rows are reused as they are, so the text and the hidden divider are set
                // again on every call.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(LayoutRes.psdk_dialog_problems_item, null);
                }

                final String problem = problems.get(position);
                final TextView problemInput = (TextView) convertView.findViewById(ViewIds.tv_problem);
                problemInput.setText(problem);
                final View lineView = convertView.findViewById(ViewIds.psdk_bootom_dialog_line);
                if (lineView != null) {
                    lineView.setVisibility(View.GONE);
                }

                return convertView;
            }
        });

        this.problemsList.setAdapter(this.adapter);
        AccountUiHelper.setDefaultRoundedBackground(view, 5);
        this.dialog = new Dialog(activity, StyleRes.psdk_passport_bottom_dialog);
        this.dialog.setContentView(view);
        // Bottom-centred and as wide as the parent; the transparent window lets the rounded
        // background show.
        WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        Helpers.setWindowColor(Color.TRANSPARENT, this.dialog.getWindow());
    }

    /**
     * Replaces rather than appends; with no arguments the list becomes empty.
     */
    public void setProblems(final String... elems) {
        this.problems.clear();
        this.problems.addAll(Arrays.asList(elems));
        this.adapter.notifyDataSetChanged();
    }
}
