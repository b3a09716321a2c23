/*
 * Produces one of four objects from the stored source, chosen by kind, with the source cast to the
 * type that kind expects. Kind 0 turns a Kotlin Sequence into a spliterator, kind 1 builds an
 * exception naming a bad IOCase name, and kinds 2 and higher build a charset encoder from a stream
 * builder's default charset. Nothing is cached, so each get call creates a new object.
 */
package app.streams;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.Spliterators;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.build.AbstractStreamBuilder;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.ReaderInputStream;

import unnamed.TextJoiner;

public final class StreamSupplier implements Supplier {
   public final int kind;

   public final Object source;

   public StreamSupplier(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
         case 0:
            // Characteristic 16 is Spliterator.ORDERED, so the sequence's iteration order is
            // reported as meaningful while its size stays unknown.
            return Spliterators.spliteratorUnknownSize(((Sequence)this.source).iterator(), 16);
         case 1: {
            String name = (String)this.source;
            IOCase defaultCase = IOCase.SENSITIVE;
            // The exception is returned rather than thrown, leaving the caller to decide whether
            // to throw it; its message joins a fixed prefix and the given name.
            return new IllegalArgumentException(TextJoiner.concat("Illegal IOCase name: ", name));
         }
         case 2: {
            AbstractStreamBuilder builder = (CharSequenceInputStream.Builder)this.source;
            // With REPLACE for both malformed and unmappable input, the encoder substitutes
            // replacement bytes instead of raising an error.
            return Charsets.toCharset(builder.getCharsetDefault()).newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
         }
         default: {
            // Same encoder setup as kind 2, but taking the default charset from a
            // ReaderInputStream builder.
            AbstractStreamBuilder builder = (ReaderInputStream.Builder)this.source;
            Charset charsetDefault = builder.getCharsetDefault();
            return Charsets.toCharset(charsetDefault).newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
         }
      }
   }
}
