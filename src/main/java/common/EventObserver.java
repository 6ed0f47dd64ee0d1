/*
 * Unwraps each Event through getContentIfNotHandled, so the function runs at most once per Event
 * however often the Event is delivered.
 */
package common;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** Observes Events and hands each one's content to the function once. */
public class EventObserver<T> implements Observer<Event<T>> {
    private final Function1<? super T, ?> onEvent;

    public EventObserver(Function1<? super T, ?> onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    public void onChanged(Event<T> event) {
        T content = event == null ? null : event.getContentIfNotHandled();
        // Null content is never passed on, so an Event that holds null never reaches the function.
        if (content != null) {
            onEvent.invoke(content);
        }
    }
}
