/*
 * Full-screen birthday screen: the user opens a date picker dialog, the chosen date is shown in a
 * read-only field, and OK stores it with the age policy manager and sends a set_birthday tracking
 * event. The dialog fragment hands its result back through the parent activity it was given before
 * showing. Close and back send result false without saving; every event carries isLandscape, which
 * the landscape subclass sets.
 */
package com.velsavan.ad.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.tracking.TrackingEvent;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UserBirthdaySelectorPortraitActivity extends AppCompatActivity {
    private final String tag = "ZAD:" + UserBirthdaySelectorPortraitActivity.class.getSimpleName();
    /**
     * Sent with every tracking event; onCreate resets it to false, so subclasses set it after
     * super.onCreate.
     */
    protected boolean isLandscape;

    ImageView appIcon;
    EditText birthdayInput;
    /**
     * Null until a date is picked; onOK opens the picker instead of saving while it is null.
     */
    Date birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_selector);

        birthdayInput = findViewById(R.id.input_birthday);
        // Not focusable, so the keyboard cannot edit it; the text comes only from onDateSet.
        birthdayInput.setFocusable(false);

        appIcon = findViewById(R.id.app_icon);
        // Shows the icon of the application behind the activity held by AdManager, not one looked
        // up from this activity.
        appIcon.setImageDrawable(getActivityIcon(AdManager.getInstance().getActivity()));

        isLandscape = false;
    }

    public Drawable getActivityIcon(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        return applicationInfo.loadIcon(pm);
    }

    public static class DatePickerFragment extends DialogFragment  implements DatePickerDialog.OnDateSetListener {
        /**
         * Set by showDatePicker before show; onDateSet forwards every chosen date through it.
         */
        UserBirthdaySelectorPortraitActivity parentActivity;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the stored user birthday as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(AdManager.getInstance().getPartnerManager().getAgePolicyManager().getUserBirthday());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, this, year, month, day);
            datePickerDialog.setTitle(R.string.select_birthday_title);

            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Caps the picker at the current moment so no future date can be chosen.
            datePicker.setMaxDate(new Date().getTime());

            return datePickerDialog;
        }

        public void setParentActivity(UserBirthdaySelectorPortraitActivity activity) {
            parentActivity = activity;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            parentActivity.onDateSet(view, year, month, day);
        }
    }

    /**
     * Time of day stays at the current time, as only year, month and day are set on a fresh
     * Calendar.
     */
    public static Date getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Public with a View parameter, the signature for layout onClick handlers.
     */
    public void onEditDate(View view) {
        showDatePicker();
    }

    private void showDatePicker() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setParentActivity(this);

        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Ignores the year, month and day arguments and reads the date back from the picker view; the
     * field shows it as yyyy-MM-dd in the default time zone.
     */
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        birthday = getDateFromDatePicker(datePicker);

        Format df = new SimpleDateFormat("yyyy-MM-dd");
        birthdayInput.setText(df.format(birthday));
    }

    public void onClose(View view) {
        new TrackingEvent("set_birthday")
                .addParam("uimode", "fullscreen")
                .addParam("isLandscape", isLandscape)
                .addParam("result", false)
                .addParam("clickButton", "close")
                .send();

        finish();
    }

    public void onOK(View view) {
        if (birthday == null) {
            showDatePicker();
            return;
        }

        try {
            AdManager.getInstance().getPartnerManager().getAgePolicyManager().setUserBirthday(birthday);

            // Reported as an ISO-style timestamp in GMT, including the time of day at which the
            // date was picked.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String formattedBirthday = format.format(birthday);
            LogTool.e(tag, "selected time is: " + formattedBirthday);

            new TrackingEvent("set_birthday")
                    .addParam("uimode", "fullscreen")
                    .addParam("isLandscape", isLandscape)
                    .addParam("result", true)
                    .addParam("clickButton", "ok")
                    .addParam("birthday", formattedBirthday)
                    .send();
        } catch (Exception e) {
            // A failure while saving is only logged; the screen still closes.
            LogTool.e(tag, e.getMessage());
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes the activity before the back event is sent.
        super.onBackPressed();

        new TrackingEvent("set_birthday")
                .addParam("uimode", "fullscreen")
                .addParam("isLandscape", isLandscape)
                .addParam("result", false)
                .addParam("clickButton", "back")
                .send();
    }
}
