// Stand-in for the AMap search SDK (com.amap.api.services.help.Inputtips): input tips belong to
// AMap's web service, which can't be had, so they are answered from the stand-in's place table
// (places whose name matches the text, those in the query's city first: as in AMap, the city ranks
// the tips and limits them only under setCityLimit(true), which the app never sets). The answer
// arrives later on the main thread with code 1000 (AMapException.CODE_AMAP_SUCCESS).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        if (query.getKeyword() != null && !query.getKeyword().trim().isEmpty()) {
            List<StandInPlaces.Place> places = StandInPlaces.matching(query.getKeyword(), query.getCity());
            for (StandInPlaces.Place place : StandInPlaces.matching(query.getKeyword(), "")) {
                if (!places.contains(place)) {
                    places.add(place);
                }
            }
            for (StandInPlaces.Place place : places) {
                tips.add(new Tip(place));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
