/*
 * Serves the server end of a websocket on a stream whose upgrade headers were already read: accept
 * writes the 101 handshake, read unmasks incoming frames, joins text fragments and answers pings,
 * and send writes whole unmasked frames, synchronized so that frames from concurrent callers never
 * interleave.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

/** Stub server: the server end of a websocket (RFC 6455: handshake, text frames, ping/pong, close). */
final class WebSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final DataInputStream in;
    private final OutputStream out;

    private WebSocket(InputStream in, OutputStream out) {
        this.in = new DataInputStream(in);
        this.out = out;
    }

    /** Answers the upgrade request whose headers (lower-case names) were read from in. */
    static WebSocket accept(Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        String accept;
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1")
                    .digest((headers.get("sec-websocket-key") + GUID).getBytes(StandardCharsets.US_ASCII));
            accept = Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        return new WebSocket(in, out);
    }

    /** The next text message (fragments joined, pings answered), or null once the peer closed. */
    String read() throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return null;
            }
            long length = b1 & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = b0 & 0x0f;
            if (opcode == 8) {
                send(8, new byte[0]);
                return null;
            } else if (opcode == 9) {
                send(10, payload);
            } else if (opcode != 10) {
                message.write(payload);
                if ((b0 & 0x80) != 0) {
                    return message.toString("UTF-8");
                }
            }
        }
    }

    void send(String text) throws IOException {
        send(1, text.getBytes(StandardCharsets.UTF_8));
    }

    /** One unmasked, unfragmented frame. */
    private synchronized void send(int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(payload.length + 10);
        DataOutputStream frame = new DataOutputStream(bytes);
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.writeShort(payload.length);
        } else {
            frame.write(127);
            frame.writeLong(payload.length);
        }
        frame.write(payload);
        out.write(bytes.toByteArray());
        out.flush();
    }
}
