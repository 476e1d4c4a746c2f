// Stand-in for Google Maps' MapView (play-services-maps is not served, and its tiles need a
// server): a plain view that draws its GoogleMap's lines and markers in Web Mercator around the
// camera, on a blank background.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class MapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;
    private OnMapReadyCallback pending;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4D8);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
    }

    /** Like the real view, the callback comes later on the main thread, never inside this call. */
    public void getMapAsync(OnMapReadyCallback callback) {
        pending = callback;
        post(() -> {
            if (pending == callback && map != null) callback.onMapReady(map);
        });
    }

    public void onResume() {
        invalidate();
    }

    /** Nothing to stop: no tiles are loaded. */
    public void onPause() {
    }

    public void onDestroy() {
        pending = null;
        map = null;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) return;
        for (Polyline line : map.getPolylines()) {
            List<LatLng> points = line.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] xy = project(points.get(i));
                if (i == 0) path.moveTo(xy[0], xy[1]);
                else path.lineTo(xy[0], xy[1]);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMarkers()) {
            float[] xy = project(marker.getPosition());
            paint.setColor(Color.HSVToColor(new float[] {marker.getHue(), 1f, 0.9f}));
            canvas.drawCircle(xy[0], xy[1], 12 * getResources().getDisplayMetrics().density, paint);
        }
    }

    /** Screen position of a point: the camera target is the centre, 256 px * 2^zoom is the world. */
    private float[] project(LatLng point) {
        double world = 256 * Math.pow(2, map.cameraZoom) * getResources().getDisplayMetrics().density;
        return new float[] {
                (float) ((mercatorX(point) - mercatorX(map.cameraTarget)) * world + getWidth() / 2.0),
                (float) ((mercatorY(point) - mercatorY(map.cameraTarget)) * world + getHeight() / 2.0)};
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
