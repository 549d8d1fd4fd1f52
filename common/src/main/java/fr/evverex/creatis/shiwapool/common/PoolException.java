package fr.evverex.creatis.shiwapool.common;

public class PoolException extends Exception {

    /**
     * Creates a new instance of <code>PoolException</code> without detail
     * message.
     */
    public PoolException() {
    }
}
