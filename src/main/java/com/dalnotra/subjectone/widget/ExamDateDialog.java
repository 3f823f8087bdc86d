/*
 * Wraps a DatePickerDialog preset from a yyyy-MM-dd string and turns the picked date back into the
 * same format. The listener field is read when a date is set, not when the dialog is built, so
 * setListener may be called after construction and before show.
 */
package com.dalnotra.subjectone.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dalnotra.subjectone.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择考试日期：从给定日期（yyyy-MM-dd，无效时为今天）开始，选定后把 yyyy-MM-dd 文本交给监听。
 */
public class ExamDateDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    private final DatePickerDialog dialog;
    private OnDateSelectedListener listener;

    public ExamDateDialog(Activity activity, String date) {
        Calendar calendar = Calendar.getInstance();
        Date initial = DateUtils.parseDate(date);
        // A null or unparseable date leaves the Calendar at the current time, so the picker opens
        // on today.
        if (initial != null) {
            calendar.setTime(initial);
        }
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // DatePicker months run from 0 to 11, hence month + 1. Zero padding makes the
                    // text match DateUtils.PATTERN, so parseDate can read it back.
                    listener.onDateSelected(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("设置考试日期");
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
