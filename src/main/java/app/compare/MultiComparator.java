/*
 * A single comparator whose ordering rule is picked by kind when it is built; compare casts both
 * arguments to the type that kind expects, so passing other types throws ClassCastException. Kinds
 * 0, 4 and any unknown value order by class name through CompareUtils, kind 1 orders byte arrays,
 * kind 2 orders cache spans by last touch time, and kind 3 orders slow-motion segments field by
 * field.
 */
package app.compare;

import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

import org.apache.tika.language.detect.LanguageDetector;
import org.apache.tika.language.translate.Translator;
import org.apache.tika.utils.CompareUtils;

public final class MultiComparator implements Comparator {
   /**
    * Any value other than 0 to 4 falls through to the untyped class-name comparison.
    */
   public final int kind;

   public MultiComparator(int kind) {
      this.kind = kind;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch(this.kind) {
         case 0:
            return CompareUtils.compareClassName((Translator)first, (Translator)second);
         case 1: {
            byte[] firstBytes = (byte[])first;
            byte[] secondBytes = (byte[])second;
            // The same reference, including two nulls, compares equal; otherwise a null array
            // sorts before any non-null one.
            if (firstBytes != secondBytes) {
               if (firstBytes == null) {
                  return -1;
               }

               if (secondBytes == null) {
                  return 1;
               }

               for (int index = 0; index < Math.min(firstBytes.length, secondBytes.length); index++) {
                  byte left = firstBytes[index];
                  byte right = secondBytes[index];
                  if (left != right) {
                     // Bytes are signed, so -128 sorts before 127; for {1, -1} against {1, 2} this
                     // returns -1 - 2 = -3.
                     return left - right;
                  }
               }

               // When one array is a prefix of the other the shorter sorts first: {1, 2} against
               // {1, 2, 3} gives -1.
               if (firstBytes.length != secondBytes.length) {
                  return firstBytes.length - secondBytes.length;
               }
            }

            return 0;
         }
         case 2: {
            CacheSpan firstSpan = (CacheSpan)first;
            CacheSpan secondSpan = (CacheSpan)second;
            long firstTouch = firstSpan.lastTouchTimestamp;
            long secondTouch = secondSpan.lastTouchTimestamp;
            // Equal touch times fall back to the spans' natural order so ties still have a defined
            // order; unequal times return exactly -1 or 1 from a direct comparison.
            if (firstTouch - secondTouch == 0L) {
               return firstSpan.compareTo(secondSpan);
            } else {
               byte order;
               if (firstTouch < secondTouch) {
                  order = -1;
               } else {
                  order = 1;
               }

               return order;
            }
         }
         case 3: {
            SlowMotionData.Segment firstSegment = (SlowMotionData.Segment)first;
            SlowMotionData.Segment secondSegment = (SlowMotionData.Segment)second;
            Comparator<SlowMotionData.Segment> segmentComparator = SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR;
            // End time only breaks ties in start time, and speed divisor only breaks ties in both.
            return ComparisonChain.start().compare(firstSegment.startTimeMs, secondSegment.startTimeMs).compare(firstSegment.endTimeMs, secondSegment.endTimeMs).compare(firstSegment.speedDivisor, secondSegment.speedDivisor).result();
         }
         case 4:
            return CompareUtils.compareClassName((LanguageDetector)first, (LanguageDetector)second);
         default:
            return CompareUtils.compareClassName(first, second);
      }
   }
}
