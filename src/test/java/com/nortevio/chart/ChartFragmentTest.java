package com.nortevio.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.db.model.ByDbData;
import com.nortevio.chart.db.model.ByDbInfo;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.db.model.QKLineDbData;
import com.nortevio.chart.db.model.QKLineDbInfo;
import com.nortevio.chart.db.model.QKTuDbData;
import com.nortevio.chart.db.model.QKTuDbInfo;
import com.nortevio.chart.db.typeSerializer.UtilDateSerializer;
import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.dataprovider.QuoteDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * The chart fragments load their series from the chart REST stand-in and draw them with the computed indexes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

    private static final String SID = "SGE.AUTD";
    private static final String TRADING_HOURS = "360-1440;0-240";

    /** A canvas that keeps the texts drawn on it. */
    static final class TextCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();

        TextCanvas() {
            super(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        String startingWith(String prefix) {
            for (String text : texts) {
                if (text.startsWith(prefix)) {
                    return text;
                }
            }
            return null;
        }
    }

    @Before
    public void setUp() {
        StandIns.startAll();
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(KLineInfo.class, KLineData.class, QKLineDbInfo.class, QKLineDbData.class,
                        QKTuDbInfo.class, QKTuDbData.class, ByDbInfo.class, ByDbData.class)
                .addTypeSerializers(UtilDateSerializer.class)
                .create());
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static TextCanvas draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
        TextCanvas canvas = new TextCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void dailyKlineShowsTheMovingAverageOfTheServedSeries() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartFragment fragment = new ChartFragment.ChartFragmentBuilder()
                .withCategoryId(SID)
                .withBondCategory(TRADING_HOURS)
                .withLineType(LineType2.k1d.value)
                .withShowIndexBanner(false)
                .withDecimalDigits(2)
                .build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.start();

        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.k1d);
        assertTrue("daily series loaded", waitFor(provider::isDataInitial));
        View chart = fragment.getView().findViewById(R.id.chart_module_kline_chart_view);
        assertTrue("chart drawn with the MA index", waitFor(() -> draw(chart).startingWith("MA1:") != null));

        List<StockTick> ticks = provider.getQuoteDatasWithQuotePrice();
        float sum = 0;
        for (int i = ticks.size() - 5; i < ticks.size(); i++) {
            sum += ticks.get(i).close;
        }
        String shown = draw(chart).startingWith("MA1:");
        assertNotNull(shown);
        assertEquals(sum / 5, Float.parseFloat(shown.substring(4).trim()), 0.01);
    }

    @Test
    public void homeChartShowsTheAveragePriceOfTheServedMinutes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeChartFragment fragment = new HomeChartFragment.FragmentBuilder()
                .withCategoryId(SID)
                .withBondCategory(TRADING_HOURS)
                .withDecimalDigits(2)
                .build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.start(SID, TRADING_HOURS, 2);

        QuoteDataProvider provider = DataProviderFactory.getDataProvider(SID, LineType2.avg);
        assertTrue("minutes loaded", waitFor(provider::isDataInitial));
        View chart = fragment.getView().findViewById(R.id.chart_module_chart_view);
        assertTrue("average price drawn", waitFor(() -> draw(chart).startingWith("均价:") != null));

        List<StockTick> ticks = provider.getQuoteDatasWithQuotePrice();
        String shown = draw(chart).startingWith("均价:");
        assertEquals(ticks.get(ticks.size() - 1).avg, Float.parseFloat(shown.substring(3)), 0.01);
    }
}
