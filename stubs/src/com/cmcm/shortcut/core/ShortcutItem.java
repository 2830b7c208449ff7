// Stand-in for the shortcut library bundled in the CmGame (Baoqu) game SDK, which no registry serves: a shortcut to pin, as androidx.core's ShortcutInfoCompat.
package com.cmcm.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

public class ShortcutItem {
    final ShortcutInfoCompat info;
    final boolean updateIfExist;

    ShortcutItem(ShortcutInfoCompat info, boolean updateIfExist) {
        this.info = info;
        this.updateIfExist = updateIfExist;
    }

    public static class Builder {
        private final ShortcutInfoCompat.Builder builder;
        private boolean updateIfExist;

        public Builder(Context context, String id) { builder = new ShortcutInfoCompat.Builder(context, id); }

        public Builder setIcon(Drawable drawable) { builder.setIcon(IconCompat.createWithBitmap(toBitmap(drawable))); return this; }
        public Builder setIntent(Intent intent) { builder.setIntent(intent); return this; }
        public Builder setUpdateIfExist(boolean update) { updateIfExist = update; return this; }
        public Builder setShortLabel(CharSequence label) { builder.setShortLabel(label); return this; }
        public Builder setLongLabel(CharSequence label) { builder.setLongLabel(label); return this; }

        public ShortcutItem build() { return new ShortcutItem(builder.build(), updateIfExist); }

        private static Bitmap toBitmap(Drawable d) {
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) return ((BitmapDrawable) d).getBitmap();
            Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return b;
        }
    }
}
