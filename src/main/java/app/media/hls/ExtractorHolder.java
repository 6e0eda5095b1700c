/*
 * Holds the extractorFactory, format and bandwidthMeter passed to its constructor, plus one static
 * r_2 that all instances share. It declares no methods of its own.
 */
package app.media.hls;

import com.google.android.exoplayer2.Format;

import d5.r_2;

import s6.w_2;

public final class ExtractorHolder implements ChunkExtractor {
  public static final r_2 factory = new r_2();

  public final d5.h_2 extractorFactory;
  public final Format format;
  public final w_2 bandwidthMeter;

  public ExtractorHolder(d5.h_2 extractorFactory, Format format, w_2 bandwidthMeter) {
    this.extractorFactory = extractorFactory;
    this.format = format;
    this.bandwidthMeter = bandwidthMeter;
  }

}
