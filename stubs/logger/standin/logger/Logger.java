package standin.logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the Wi-Fi data logger (10.10.100.254, TCP 8899) and the inverter behind it, run
 * in-process on loopback. It keeps the inverter's registers, the logger's sensor code and the
 * settings that AT commands set, and answers every request from them, each reply in one write;
 * a test that sets {@link #splitReplies} gets each reply in two writes instead, as a reply split
 * across TCP segments arrives (each test starts a new Logger, so the setting ends with the test).
 * A request is tried against {@link #frames} in order; a part of a request that stays
 * unanswered for a second ends the connection, as does a client's close.
 */
public class Logger {

    public final String host;

    public final int port;

    /** The inverter's 16-bit registers by address; an address never set reads 0. */
    public final Map<Integer, Integer> registers = new ConcurrentHashMap<>();

    /** The values that AT commands set, by command name in upper case (e.g. WSSSID). */
    public final Map<String, String> settings = new ConcurrentHashMap<>();

    /** AT commands with an answer of their own, by name in upper case: argument (null for a query) to answer. */
    public final Map<String, Function<String, String>> commands = new ConcurrentHashMap<>();

    /** The frame formats the logger answers, in the order tried; each variant adds its line here. */
    public final List<Frame> frames = new CopyOnWriteArrayList<>(Arrays.asList(
            new V5Frame(), new AforeFrame()));

    /** The inverter's Modbus side; a variant of the inverter replaces it. */
    public volatile Modbus modbus = new Modbus();

    /** The sensor code the logger reports, e.g. 0xB402. */
    public volatile int sensorCode;

    /**
     * Above 0, each reply goes out in two writes, its first half and then, this many milliseconds
     * later, the rest; 0 (the default) sends it in one.
     */
    public volatile int splitReplies;

    /** Every answered request, as upper-case hex. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /** Server sockets and connections, closed by {@link #stop()}; a further listener of the logger adds itself here. */
    public final List<Closeable> open = new CopyOnWriteArrayList<>();

    /** The thread that accepts connections; it closes the listening socket on its way out. */
    private Thread acceptor;

    public Logger(String host, int port) {
        this.host = host;
        this.port = port;
        // a variant registers its AT commands here, one line each
    }

    /**
     * Listens on host:port (TCP). A listener on another port (UDP, HTTP) is a class of its own
     * that adds its socket to {@link #open}, started by the test that needs it.
     */
    public Logger start() throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(host));
        open.add(server);
        acceptor = thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    open.add(socket);
                    thread(() -> serve(socket));
                }
            } catch (IOException stopped) {
                // the server socket was closed
            }
        });
        return this;
    }

    public void stop() {
        for (Closeable closeable : open) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        open.clear();
        // the port is free again only once the accepting thread has left accept()
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int register(int address) {
        return registers.getOrDefault(address, 0);
    }

    /**
     * Sets registers address, address + 1, ... to the values.
     */
    public void setRegisters(int address, int... values) {
        for (int i = 0; i < values.length; i++) {
            registers.put(address + i, values[i] & 0xFFFF);
        }
    }

    /**
     * Answers one AT command: a command in {@link #commands} answers itself; AT+NAME=value stores
     * the value and answers +ok; AT+NAME answers +ok=value once set, else +ERR=-2.
     */
    public String at(String text) {
        String command = text.trim();
        if (!command.toUpperCase().startsWith("AT+")) {
            return "+ERR=-1";
        }
        int equals = command.indexOf('=');
        String name = (equals < 0 ? command.substring(3) : command.substring(3, equals)).toUpperCase();
        String argument = equals < 0 ? null : command.substring(equals + 1);
        Function<String, String> answer = commands.get(name);
        if (answer != null) {
            return answer.apply(argument);
        }
        if (argument != null) {
            settings.put(name, argument);
            return "+ok";
        }
        return settings.containsKey(name) ? "+ok=" + settings.get(name) : "+ERR=-2";
    }

    private void serve(Socket socket) {
        try (Socket connection = socket) {
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            connection.setSoTimeout(0);
            while ((count = input.read(buffer)) > 0) {
                request.write(buffer, 0, count);
                byte[] bytes = request.toByteArray();
                connection.setSoTimeout(1000);
                for (Frame frame : frames) {
                    byte[] reply = frame.answer(this, bytes);
                    if (reply != null) {
                        received.add(hex(bytes));
                        write(connection, reply);
                        request.reset();
                        connection.setSoTimeout(0);
                        if (frame.hangsUp(bytes)) {
                            return;
                        }
                        break;
                    }
                }
            }
        } catch (IOException closed) {
            // the client closed, the request stayed unanswered or the logger stopped
        } finally {
            open.remove(socket);
        }
    }

    private void write(Socket connection, byte[] reply) throws IOException {
        int delay = splitReplies;
        if (delay <= 0) {
            connection.getOutputStream().write(reply);
            return;
        }
        connection.getOutputStream().write(reply, 0, reply.length / 2);
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        connection.getOutputStream().write(reply, reply.length / 2, reply.length - reply.length / 2);
    }

    public static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte value : bytes) {
            builder.append(String.format("%02X", value & 0xFF));
        }
        return builder.toString();
    }

    public static Thread thread(Runnable runnable) {
        Thread thread = new Thread(runnable, "logger stand-in");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * Runs the logger until killed: arguments [host [port [sensor code in hex]]]; the host
     * defaults to the logger.host property, else 127.0.0.1.
     */
    public static void main(String[] args) throws Exception {
        Logger logger = new Logger(args.length > 0 ? args[0] : System.getProperty("logger.host", "127.0.0.1"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8899);
        logger.sensorCode = args.length > 2 ? Integer.parseInt(args[2], 16) : 0;
        logger.start();
        System.out.println("logger stand-in on " + logger.host + ":" + logger.port);
        Thread.sleep(Long.MAX_VALUE);
    }
}
