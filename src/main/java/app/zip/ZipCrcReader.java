package app.zip;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcReader {
	/**
	 * Feeds exactly centralDirectory.size bytes from its offset into the CRC. If the file ends
	 * early, read returns -1 and the CRC covers only what was read, with no error. A size of 0
	 * yields the CRC of no bytes.
	 */
	static long computeCrc(final RandomAccessFile file, final CentralDirectory centralDirectory) throws IOException {
		final CRC32 crc = new CRC32();
		long rem = centralDirectory.size;
		file.seek(centralDirectory.offset);
		final byte[] buffer = new byte[16384];
		int read = file.read(buffer, 0, (int) Math.min(buffer.length, rem));
		while (read != -1) {
			crc.update(buffer, 0, read);
			rem -= read;
			if (rem == 0) {
				break;
			}
			read = file.read(buffer, 0, (int) Math.min(buffer.length, rem));
		}
		return crc.getValue();
	}

	static CentralDirectory findEndRecord(final RandomAccessFile file) throws IOException {
		final CentralDirectory centralDirectory;
		// 22 is the size of an end record with no comment, so the scan starts at the last place a
		// whole record fits.
		long scanOffset = file.length() - 22;
		if (scanOffset < 0) {
			throw new ZipException("File too short to be a zip file: " + file.length());
		}

		// The archive comment length is a 16-bit field, so the scan goes back at most 64 KiB.
		final long stopOff = (scanOffset >= 0x10000) ? scanOffset - 0x10000 : 0;
		// readInt is big-endian and ZIP fields are little-endian, so the signature is byte-swapped
		// to match the raw read.
		final int endSIG = Integer.reverseBytes(101010256);
		while (true) {
			file.seek(scanOffset);
			if (file.readInt() == endSIG) {
				break;
			}
			if (--scanOffset < stopOff) {
				throw new ZipException("End Of Central Directory signature not found");
			}
		}
		// Read the END fields, but skip the things we don't care about

		// skip 2 disk_number
		file.skipBytes(2);
		// skip 2 disk_number (per entries)
		file.skipBytes(2);
		// skip 2 num_entries (num central directories)
		file.skipBytes(2);
		// skip 2 num_entries (total)
		file.skipBytes(2);

		// Read:
		// 4 Central Directory Size
		// 4 Central Directory Offset
		// 2 Archive Comment Length (don't read, don't care)
		// + n Archive Comment (don't read, don't care)

		centralDirectory = new CentralDirectory();
		// Masked to read the 32-bit fields as unsigned, so values above 2^31 don't go negative.
		centralDirectory.size = Integer.reverseBytes(file.readInt()) & 0xFFFFFFFFL;
		centralDirectory.offset = Integer.reverseBytes(file.readInt()) & 0xFFFFFFFFL;
		return centralDirectory;
	}

	/**
	 * Compute the CRC of the central directory of the provided ZIP archive.
	 *
	 * @param file
	 *            ZIP archive
	 * @return computed CRC
	 */
	static long computeFileCrc(final File file) throws IOException {
		final long crc;
		final RandomAccessFile archive = new RandomAccessFile(file, "r");
		try {
			final CentralDirectory centralDirectory = findEndRecord(archive);
			crc = computeCrc(archive, centralDirectory);
		} finally {
			// Closed even when no end record is found.
			archive.close();
		}
		return crc;
	}

	static class CentralDirectory {
		long offset;
		long size;
	}
}
