// Stand-in for com.mapbox.maps.MapView: the Mapbox renderer needs a sign-in token, so this is a plain empty map area.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE5E3DF);
    }
}
