/*
 * A ViewGroup that lays out only its first child. It sizes itself to that child, or to the
 * configured ad size in pixels when the child is missing or gone, and centers the child inside its
 * bounds. The ad listener, ad size and ad unit id are read and written only through field a; the
 * view keeps no copy of them.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.afz;
import com.google.android.gms.internal.aum;
import com.google.android.gms.internal.iu;

@aum
public final class b_2 extends ViewGroup
{
    private afz a;

    protected b_2()
    {
        super(null);
    }

    public final AdListener getAdListener()
    {
        return a.b();
    }

    public final AdSize getAdSize()
    {
        return a.c();
    }

    public final String getAdUnitId()
    {
        return a.e();
    }

    protected final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        // Only child 0 is placed, and 8 is View.GONE, so a gone child is not laid out. The offset
        // centers the child: bounds 0..320 wide with a 300-pixel child give left = (320 - 0 - 300)
        // / 2 = 10.
        View view = getChildAt(0);
        if(view != null && view.getVisibility() != 8)
        {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            i = (k - i - width) / 2;
            j = (l - j - height) / 2;
            view.layout(i, j, width + i, height + j);
        }
    }

    protected final void onMeasure(int i, int j)
    {
        int width;
        int height = 0;
        View view = getChildAt(0);
        // With no visible child the size comes from getAdSize(). A NullPointerException while
        // reading it is logged and treated as no size, which measures as 0 by 0 before the
        // minimums below.
        if(view == null || view.getVisibility() == 8)
        {
            AdSize adsize = null;
            try
            {
                adsize = getAdSize();
            }
            catch(NullPointerException nullpointerexception)
            {
                iu.b("Unable to retrieve ad size.", nullpointerexception);
            }
            if(adsize != null)
            {
                Context context = getContext();
                width = adsize.getWidthInPixels(context);
                height = adsize.getHeightInPixels(context);
            } else
            {
                width = 0;
            }
        } else
        {
            measureChild(view, i, j);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize lets the parent's measure specs cap or override the wanted size, after the
        // suggested minimums have been applied.
        setMeasuredDimension(resolveSize(width, i), resolveSize(height, j));
    }

    public final void setAdListener(AdListener adlistener)
    {
        a.a(adlistener);
    }

    public final void setAdSize(AdSize adsize)
    {
        // The single size is passed as a one-element array.
        a.a(new AdSize[] {
            adsize
        });
    }

    public final void setAdUnitId(String s)
    {
        a.a(s);
    }
}
