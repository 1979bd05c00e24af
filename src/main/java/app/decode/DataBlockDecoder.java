/*
 * Turns an image into a decoded result. SourceDataExtractor supplies codeword bytes, correctBlocks
 * repairs them in place through rsDecoder, and the data bytes go to DataStreamParser.parse.
 */
package app.decode;

import eb.d_2;
import eb.h_2;

import java.util.Map;

import nb.e_2;

public final class DataBlockDecoder {
  private final nb.c_2 rsDecoder = new nb.c_2(nb.a.o);

  /**
   * Mode 0 takes every byte, mode 1 the even offsets and mode 2 the odd ones, which halves the
   * lengths. Example: mode 1 with offset 20 and lengths 84 and 40 copies bytes 20 through 142 into
   * 62 ints, passes 20 as the ecc count, and writes back 42 bytes.
   */
  private void correctBlocks(byte[] codeword, int codewordIndex, int dataBlockLength, int eccLength, int interleavingMode) throws d_2 {
    int totalBlockLength = dataBlockLength + eccLength;
    int step = interleavingMode == 0 ? 1 : 2;

    int[] codewordInts = new int[totalBlockLength / step];
    for (int i = 0; i < totalBlockLength; i++) {
      if (interleavingMode == 0 || i % 2 == (interleavingMode - 1)) {
        codewordInts[i / step] = codeword[i + codewordIndex] & 0xFF;
      }
    }
    try {
      rsDecoder.a(codewordInts, eccLength / step);
    } catch (e_2 ignored) {
      throw d_2.a();
    }

    for (int i = 0; i < dataBlockLength; i++) {
      if (interleavingMode == 0 || i % 2 == (interleavingMode - 1)) {
        codeword[i + codewordIndex] = (byte) codewordInts[i / step];
      }
    }
  }

  public lb.e_2 decode(lb.b_2 image, Map<eb.e_2, ?> hints) throws h_2, d_2 {
    byte[] codewordBytes = new SourceDataExtractor(image).extract();

    correctBlocks(codewordBytes, 0, 10, 10, 0);
    // The low four bits of the first corrected byte choose the layout. Values other than 2 to 5
    // throw h_2.a().
    int layers = codewordBytes[0] & 0x0F;
    byte[] datawords;
    if (layers == 2 || layers == 3 || layers == 4) {
      correctBlocks(codewordBytes, 20, 84, 40, 1);
      correctBlocks(codewordBytes, 20, 84, 40, 2);
      datawords = new byte[94];
    } else
    if (layers == 5) {
      correctBlocks(codewordBytes, 20, 68, 56, 1);
      correctBlocks(codewordBytes, 20, 68, 56, 2);
      datawords = new byte[78];
    } else {
      throw h_2.a();
    }

    // Skips the first block's 10 ecc bytes: 10 + 84 gives 94 datawords, or 10 + 68 gives 78.
    System.arraycopy(codewordBytes, 0, datawords, 0, 10);
    System.arraycopy(codewordBytes, 20, datawords, 10, datawords.length - 10);

    return DataStreamParser.parse(datawords, layers);
  }
}
