// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The pictures
// the answers link to (banners, loading page): /files/<name>.png is a plain PNG in one solid
// colour taken from the name, so different pictures look different.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class FileArea implements Area {

    private static final int WIDTH = 640;
    private static final int HEIGHT = 320;

    @Override
    public void register(Router router) {
        router.addPath("/files/%s", new Router.Handler() {
            @Override
            public Reply handle(Req req) throws IOException {
                String name = req.pathArg(0);
                // Any name ending in .png is answered with a picture made on the spot, so no
                // stored file is read and no such name is ever missing; only other endings get
                // NOT_FOUND, whereas a real file store answers only with files it holds.
                if (!name.endsWith(".png")) {
                    throw Reply.fail("NOT_FOUND", "no file " + name);
                }
                return Reply.bytes("image/png", solidPng(0x404040 | (name.hashCode() & 0xbfbfbf)));
            }
        });
    }

    static byte[] solidPng(int rgb) throws IOException {
        byte[] row = new byte[1 + WIDTH * 3];
        for (int x = 0; x < WIDTH; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < HEIGHT; y++) {
                deflate.write(row);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(WIDTH);
        ihdr.writeInt(HEIGHT);
        ihdr.writeByte(8);
        ihdr.writeByte(2);
        ihdr.writeByte(0);
        ihdr.writeByte(0);
        ihdr.writeByte(0);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
