package com.ms.flowerlive.util;

import android.content.Context;

import com.ms.flowerlive.widget.framework.entity.JobFirst;
import com.ms.flowerlive.widget.framework.entity.JobSecond;
import com.ms.flowerlive.widget.framework.entity.JobThrid;
import com.ms.flowerlive.widget.framework.picker.DatePicker;
import com.ms.flowerlive.widget.framework.picker.LinkagePicker;
import com.ms.flowerlive.widget.framework.picker.OptionPicker;
import com.ms.flowerlive.widget.framework.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The pickers of the profile screen: birthday, job (from the asset job.json) and plain lists.
 */
public class PickerFactory {

    private static final String JOB_FILE = "job.json";

    /** Birthdays from 1950 up to this year. */
    public static DatePicker createDatePicker(Context context) {
        DatePicker picker = new DatePicker(context);
        picker.setRange(1950, Calendar.getInstance().get(Calendar.YEAR));
        return picker;
    }

    /** A line of work, then a job in it (and a speciality where the file has one). */
    public static LinkagePicker createJobPicker(Context context) {
        return new LinkagePicker(context, loadJobs(context), 2);
    }

    public static OptionPicker createOptionPicker(Context context, String[] items) {
        return new OptionPicker(context, items);
    }

    /**
     * The job file: [{"name":..., "jobs":[{"name":..., "jobs":[{"name":...}]}]}]; empty when it
     * can't be read.
     */
    private static List<JobFirst> loadJobs(Context context) {
        List<JobFirst> jobs = new ArrayList<>();
        try {
            JSONArray firsts = new JSONArray(ConvertUtils.toString(context.getAssets().open(JOB_FILE)));
            for (int i = 0; i < firsts.length(); i++) {
                JSONObject f = firsts.getJSONObject(i);
                JobFirst first = new JobFirst(f.getString("name"));
                JSONArray seconds = f.optJSONArray("jobs");
                for (int j = 0; seconds != null && j < seconds.length(); j++) {
                    JSONObject s = seconds.getJSONObject(j);
                    JobSecond second = new JobSecond(s.getString("name"));
                    JSONArray thirds = s.optJSONArray("jobs");
                    for (int k = 0; thirds != null && k < thirds.length(); k++) {
                        second.getChildren().add(new JobThrid(thirds.getJSONObject(k).getString("name")));
                    }
                    first.getChildren().add(second);
                }
                jobs.add(first);
            }
        } catch (IOException | JSONException e) {
            LogUtils2.e("PickerFactory", "job file: " + e);
        }
        return jobs;
    }
}
