package com.e1c.langtool.v8.dt.cli.api;

/**
 * Unchecked exception, so callers are not forced to catch it; the throws clauses on the API
 * methods only document it.
 */
public class TranslationCliApiException extends RuntimeException
{
    /**
     * Fixed serialization identifier for this exception class.
     */
    private static final long serialVersionUID = 4023793537764322650L;

    /**
     * Конструктор
     * 
     * @param errorMessage
     *            сообщение об ошибке
     */
    public TranslationCliApiException(String errorMessage)
    {
        super(errorMessage);
    }

    /**
     * Конструктор
     * 
     * @param throwable
     *            исходное исключение
     */
    public TranslationCliApiException(Throwable throwable)
    {
        super(throwable);

    }

    /**
     * Конструктор
     * 
     * @param errorMessage
     *            сообщение об ошибке
     * @param throwable
     *            исходное исключение
     */
    public TranslationCliApiException(String errorMessage, Throwable throwable)
    {
        super(errorMessage, throwable);
    }
}
