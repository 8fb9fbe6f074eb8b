/*
 * Wraps a one-argument lambda as a LiveData Observer and passes each emitted value straight to it.
 * Both equals and hashCode rely on the wrapped function.
 */
package app.ringtones

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards to a function and compares equal by that function
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {


    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    /**
     * This also matches any other Observer that is a FunctionAdapter with an equal delegate, not
     * only FunctionObserver instances.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>)
                && (other is FunctionAdapter)
                && (this.function == other.functionDelegate)
    }
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
