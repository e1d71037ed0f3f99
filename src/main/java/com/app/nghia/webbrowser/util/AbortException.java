/*
 * Unchecked exception type that carries no message or fields of its own.
 */
package com.app.nghia.webbrowser.util;

final class AbortException extends RuntimeException {

}
