/*
 * Static one-call wrappers that build and adjust ContentInfo builders, create RoundedCorner and
 * Font.Builder objects, and shape text, so callers reach these platform APIs through one class.
 * The setters change the passed builder in place and return nothing, so the caller keeps the
 * builder from newContentInfoBuilder or copyContentInfoBuilder and builds it when done.
 */
package app.content;

import android.content.ClipData;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.RoundedCorner;

public abstract class ContentInfoHelper {

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static ContentInfo.Builder copyContentInfoBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void noOp() {
    }

    /**
     * Unchecked cast: an object that is not an OutcomeReceiver fails here with ClassCastException.
     */
    public static OutcomeReceiver toOutcomeReceiver(Object outcomeReceiver) {
        return (OutcomeReceiver) outcomeReceiver;
    }

    public static RoundedCorner newRoundedCorner(int position, int radiusPx, int centerX, int centerY) {
        return new RoundedCorner(position, radiusPx, centerX, centerY);
    }

    public static void setSource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    public static Font.Builder newFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    /**
     * Shapes a one-character space left to right at origin 0,0, with the whole string as context,
     * so the result reflects the font the paint picks for a space; getFirstFont reads that font
     * back from glyph index 0.
     */
    public static PositionedGlyphs shapeSpace(Paint paint) {
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0F, 0.0F, false, paint);
    }

    public static Font getFirstFont(PositionedGlyphs positionedGlyphs) {
        return positionedGlyphs.getFont(0);
    }
}
