/*
 * Reads MaxiCode symbols from images that contain only the code, upright and unskewed. It samples
 * the binarized image into the fixed 30 by 33 module grid and passes that grid to ZXing's MaxiCode
 * Decoder. decode wraps the decoder's text and raw bytes in a Result with no result points, and
 * adds the error-correction level as metadata when one is present. The one-argument decode
 * forwards with null hints.
 */
package barcode.maxicode;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.Map;

public final class MaxiCodeReader implements Reader {

	/**
	 * Shared empty array for Result, since this reader locates no finder points.
	 */
	public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

	public final Decoder decoder = new Decoder();

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
		return decode(image, null);
	}

	@Override
	public Result decode(BinaryBitmap image, Map hints)
			throws NotFoundException, ChecksumException, FormatException {

		BitMatrix bits = sampleBitMatrix(image.getBlackMatrix());

		DecoderResult decoderResult = decoder.decode(bits, hints);

		Result result = new Result(
				decoderResult.getText(),
				decoderResult.getRawBytes(),
				EMPTY_POINTS,
				BarcodeFormat.MAXICODE);

		String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		return result;
	}

	@Override
	public void reset() {
	}

	/**
	 * Samples a "pure" image -- a monochrome image that contains only an unrotated,
	 * unskewed code -- into the fixed MaxiCode module grid. Odd rows are shifted
	 * by half a module on the x-axis.
	 */
	private static BitMatrix sampleBitMatrix(BitMatrix image)
			throws NotFoundException {

		int[] enclosingRectangle = image.getEnclosingRectangle();
		// getEnclosingRectangle gives null when no pixel is set, so a blank image ends as
		// NotFoundException.
		if (enclosingRectangle == null) {
			throw NotFoundException.getNotFoundInstance();
		}
		int left = enclosingRectangle[0];
		int top = enclosingRectangle[1];
		int width = enclosingRectangle[2];
		int height = enclosingRectangle[3];

		// MaxiCode is always 30 wide x 33 tall
		int matrixWidth = 30;
		int matrixHeight = 33;
		BitMatrix matrix = new BitMatrix(matrixWidth, matrixHeight);

		for (int y = 0; y < matrixHeight; y++) {
			// Samples the vertical centre of module row y: with height 66 and y 1, iy is top + (66
			// + 33) / 33 = top + 3.
			int iy = top + ((y * height + height / 2) / matrixHeight);
			for (int x = 0; x < matrixWidth; x++) {
				// Odd rows add half a module: with width 60 and y 1, x 0 gives left + (0 + 30 +
				// 30) / 30 = left + 2, while even row 0 gives left + 1.
				int ix = left + ((x * width + width / 2 + (y & 0x01) * width / 2) / matrixWidth);
				if (image.get(ix, iy)) {
					matrix.set(x, y);
				}
			}
		}
		return matrix;
	}

}
