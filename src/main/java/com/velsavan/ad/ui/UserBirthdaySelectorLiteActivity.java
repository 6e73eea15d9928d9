/*
 * Lets the user pick a birthday from three spinners, stores it with the age policy manager and
 * sends a set_birthday tracking event for each way the screen is left. Each spinner's listener
 * ignores its first callback, then writes the pick into its label and selected field and
 * re-evaluates the OK button. OK stays disabled until day, month and year have all been picked;
 * close and back report result false, while OK saves the date and reports it in GMT.
 */
package com.velsavan.ad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.tracking.TrackingEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class UserBirthdaySelectorLiteActivity extends Activity {
    private final String tag = "ZAD:" + UserBirthdaySelectorLiteActivity.class.getSimpleName();

    Spinner daySpinner;
    Spinner monthSpinner;
    Spinner yearSpinner;

    TextView dayText;
    TextView monthText;
    TextView yearText;

    Button okButton;

    /**
     * True until each spinner's first selection callback, which Android fires for the initial item
     * after the adapter is set; swallowing it keeps the preset item from counting as a user
     * choice.
     */
    boolean dayInitialized = true;
    boolean monthInitialized = true;
    boolean yearInitialized = true;

    /**
     * -1 means not picked yet; updateOkButton needs all three above zero.
     */
    int selectedDay = -1;
    int selectedMonth = -1;
    int selectedYear = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_birthday_selector_dialog);

        daySpinner = findViewById(R.id.birthday_day_spinner);
        monthSpinner = findViewById(R.id.birthday_month_spinner);
        yearSpinner = findViewById(R.id.birthday_year_spinner);

        dayText = findViewById(R.id.birthday_day_spinner_text);
        monthText = findViewById(R.id.birthday_month_spinner_text);
        yearText = findViewById(R.id.birthday_year_spinner_text);

        setupDaySpinner();
        setupMonthSpinner();
        setupYearSpinner();

        okButton = findViewById(R.id.birthday_button_ok);
        // Called once here so the button starts disabled, since every selected value is still -1.
        updateOkButton();
    }

    void updateOkButton() {
        // Re-checked after each pick; a value can only change from -1 to a positive number, so
        // once enabled the button stays enabled.
        okButton.setEnabled(selectedDay > 0 && selectedMonth > 0 && selectedYear > 0);
    }

    void setupDaySpinner() {
        final List<String> days = new ArrayList<>();
        // Days 1 to 31 are offered for every month.
        int day = 1;
        while (day <= 31) {
            days.add(String.valueOf(day));
            day++;
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, days);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(dataAdapter);

        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (dayInitialized) {
                    dayInitialized = false;
                } else {
                    // Label text and stored value come from the same list entry.
                    dayText.setText(days.get(i));
                    // Parses the shown label, so selectedDay equals the day number, e.g. position
                    // 0 gives 1.
                    selectedDay = Integer.valueOf(days.get(i));

                    updateOkButton();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                LogTool.e(tag, "onNothingSelected");
            }
        });
    }

    void setupMonthSpinner() {
        final List<String> months = new ArrayList<>();
        int month = 1;
        while (month <= 12) {
            months.add(String.valueOf(month));
            month++;
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, months);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(dataAdapter);

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (monthInitialized) {
                    monthInitialized = false;
                } else {
                    monthText.setText(months.get(i));
                    selectedMonth = Integer.valueOf(months.get(i));

                    updateOkButton();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                LogTool.e(tag, "onNothingSelected");
            }
        });
    }

    void setupYearSpinner() {
        final List<String> years = new ArrayList<>();
        Calendar calendar   = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The list starts at the current year, or at 2019 if the clock reads earlier, and counts
        // down to 1901; e.g. 2024 yields 124 entries, newest first.
        if (year < 2019) {
            year = 2019;
        }

        while (year >= 1901 ) {
            years.add(String.valueOf(year));
            year--;
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_text, years);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(dataAdapter);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (yearInitialized) {
                    yearInitialized = false;
                } else {
                    yearText.setText(years.get(i));
                    // Positions follow the descending list, so position 0 is the newest year.
                    selectedYear = Integer.valueOf(years.get(i));

                    updateOkButton();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                LogTool.e(tag, "onNothingSelected");
            }
        });
    }

    /**
     * Public with a View parameter, the signature used for layout onClick handlers; reports a
     * dismissal without saving anything.
     */
    public void onClose(View view) {
        new TrackingEvent("set_birthday")
                .addParam("uimode", "lite")
                .addParam("result", false)
                .addParam("clickButton", "close")
                .send();

        finish();
    }

    public void onOK(View view) {
        try {
            // A fresh Calendar keeps the current time of day; only year, month and day are
            // replaced.
            Calendar calendar   = Calendar.getInstance();
            // the spinner shows months 1-12, Calendar counts them from 0
            calendar.set(selectedYear, selectedMonth - 1, selectedDay);

            AdManager.getInstance().getPartnerManager().getAgePolicyManager().setUserBirthday(calendar.getTime());

            // Formats the stored moment in GMT as an ISO-style timestamp for the tracking event.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String formattedBirthday = format.format(calendar.getTime());
            LogTool.e(tag, "selected time is: " + formattedBirthday);

            new TrackingEvent("set_birthday")
                    .addParam("uimode", "lite")
                    .addParam("result", true)
                    .addParam("clickButton", "ok")
                    .addParam("birthday", formattedBirthday)
                    .send();
        } catch (Exception e) {
            // Any failure while saving or reporting is only logged; the screen still closes below.
            LogTool.e(tag, e.getMessage());
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Lets the default back handling finish the activity before the back result is reported.
        super.onBackPressed();

        new TrackingEvent("set_birthday")
                .addParam("uimode", "lite")
                .addParam("result", false)
                .addParam("clickButton", "back")
                .send();
    }
}
