/* Stand-in for Google Cloud Translation's client (see Translate): a request that failed. */
package com.google.cloud.translate;

public class TranslateException extends RuntimeException {
}
