/*
 * Decrypts bytes read from a wrapped upstream source with AES in CBC mode and PKCS7 padding, using
 * the key and IV given at construction. Calling a(dataSpec) builds a new cipher, wraps upstream
 * and the spec in an r6.l_2 input stream, and puts a CipherInputStream over it. read then takes
 * decrypted bytes from that stream, so a must run first. d and c pass upstream's values through
 * unchanged.
 */
package app.media.hls;

import android.net.Uri;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import r6.g0;

/** A {@link r6.j_2} that decrypts the data being read using AES. */
public final class AesDataSource implements r6.j_2 {

  public final r6.j_2 upstream;
  public final byte[] key;
  public final byte[] iv;
  /**
   * Null until a() opens a stream, and null again after close; both read and close depend on it.
   */
  public CipherInputStream cipherInputStream;

  public AesDataSource(r6.j_2 upstream, byte[] key, byte[] iv) {
    this.upstream = upstream;
    this.key = key;
    this.iv = iv;
  }

  @Override
  public void b(g0 transferListener) {
    // A null listener fails here with NullPointerException instead of being forwarded to upstream.
    transferListener.getClass();
    upstream.b(transferListener);
  }

  @Override
  public long a(r6.m_2 dataSpec) throws IOException {
    Cipher cipher;
    try {
      cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      throw new RuntimeException(e);
    }
    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
    try {
      // AES accepts only 16, 24 or 32 byte keys, and CBC needs a 16 byte IV; anything else ends up
      // wrapped in a RuntimeException.
      cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
    } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
    r6.l_2 dataSource = new r6.l_2(upstream, dataSpec);
    cipherInputStream = new CipherInputStream(dataSource, cipher);
    dataSource.a();
    // Length is not known in advance
    return -1L;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Throws NullPointerException if a() has not been called, or if close() has already run.
    cipherInputStream.getClass();
    int bytesRead = cipherInputStream.read(buffer, offset, readLength);
    // Any negative count from the cipher stream, which marks end of stream, is reported as -1.
    if (bytesRead < 0) {
      return -1;
    }
    return bytesRead;
  }

  @Override
  public Uri d() {
    return upstream.d();
  }

  @Override
  public Map<String, List<String>> c() {
    return upstream.c();
  }

  @Override
  public void close() throws IOException {
    // Because of this check, a second close, or a close before a(), leaves upstream untouched.
    if (cipherInputStream != null) {
      cipherInputStream = null;
      upstream.close();
    }
  }
}
