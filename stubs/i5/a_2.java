// Stand-in for Walle (com.meituan.android.walle, not served by the registry): its APK Signing Block
// reader (obfuscated i5.a_2; Walle's ApkUtil). a(channel) finds the signing block of an APK file,
// b(block) splits it into its id -> value entries. Files without a block (or no APK at all) throw
// SignatureNotFoundException.
package i5;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {
    private a_2() {}

    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_MAGIC = 0x06054b50;

    /** A signing block and its offset in the file. */
    public static final class Block {
        public final ByteBuffer a;
        public final long b;

        Block(ByteBuffer block, long offset) {
            this.a = block;
            this.b = offset;
        }
    }

    /** The APK Signing Block of the APK read through [channel]. */
    public static Block a(FileChannel channel) throws IOException, SignatureNotFoundException {
        long size = channel.size();
        if (size < EOCD_MIN_SIZE) throw new SignatureNotFoundException("file too small for a zip");
        int maxScan = (int) Math.min(size, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = ByteBuffer.allocate(maxScan).order(ByteOrder.LITTLE_ENDIAN);
        channel.position(size - maxScan);
        readFully(channel, tail);
        int eocd = -1;
        for (int i = maxScan - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_MAGIC) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) throw new SignatureNotFoundException("no end of central directory");
        long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
        if (cdOffset < 32) throw new SignatureNotFoundException("no room for a signing block");
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        channel.position(cdOffset - 24);
        readFully(channel, footer);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("no APK Signing Block before the central directory");
        }
        long blockSize = footer.getLong(0);
        long total = blockSize + 8;
        long start = cdOffset - total;
        if (blockSize < 24 || total > Integer.MAX_VALUE || start < 0) {
            throw new SignatureNotFoundException("bad APK Signing Block size");
        }
        ByteBuffer block = ByteBuffer.allocate((int) total).order(ByteOrder.LITTLE_ENDIAN);
        channel.position(start);
        readFully(channel, block);
        if (block.getLong(0) != blockSize) throw new SignatureNotFoundException("APK Signing Block sizes differ");
        return new Block(block, start);
    }

    /** The id -> value entries of a signing block from [a]. */
    public static Map<Integer, ByteBuffer> b(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        while (pairs.remaining() >= 8) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) throw new SignatureNotFoundException("bad entry length");
            int id = pairs.getInt();
            int valueLength = (int) (length - 4);
            byte[] value = new byte[valueLength];
            pairs.get(value);
            result.put(id, ByteBuffer.wrap(value));
        }
        return result;
    }

    private static void readFully(FileChannel channel, ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) throw new IOException("unexpected end of file");
        }
        buffer.flip();
    }
}
