package standin.logger;

/**
 * Part of the stand-in for the data logger (see {@link Logger}): one frame format the logger
 * answers on TCP. A variant (another envelope) is its own class, added with one line to
 * {@link Logger#frames}.
 */
public interface Frame {

    /**
     * @return the whole reply to {@code request}, or null when the bytes are not (or not yet) a
     * whole frame of this format
     */
    byte[] answer(Logger logger, byte[] request);

    /**
     * @return whether the logger ends the connection after answering {@code request}
     */
    default boolean hangsUp(byte[] request) {
        return false;
    }
}
