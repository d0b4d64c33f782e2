package org.eclipse.swt.widgets;

import java.lang.reflect.Field;

/**
 * A helper class to hook a Listener to a Widget
 */
public class CPWidgetHelper
{
    /**
     * listener array field of EventTable, named either "listeners" or "handlers"
     */
    private static final Field EVENT_TABLE_LISTENER_FIELD;

    /**
     * Resolved once per class load. Stays null if EventTable has neither field name, and every
     * rehook call on a widget with an event table then throws instead of guessing.
     */
    static
    {
        // find EVENT_TABLE_LISTENER_FIELD
        Field eventTableListenerField = null;
        try
        {
            eventTableListenerField = EventTable.class.getDeclaredField("listeners");
        }
        catch (NoSuchFieldException e)
        {
            eventTableListenerField = null;
        }

        if (eventTableListenerField == null)
        {
            try
            {
                eventTableListenerField = EventTable.class.getDeclaredField("handlers");
            }
            catch (NoSuchFieldException e)
            {
                eventTableListenerField = null;
            }
        }

        EVENT_TABLE_LISTENER_FIELD = eventTableListenerField;
    }

    /**
     * Not meant to be instantiated. All class stuff works via static stuff
     */
    private CPWidgetHelper()
    {
    }

    /**
     * Sets a specified listener for a specified event, if and only if the event was already setup by SWT
     * @param widget the widget to work on
     * @param eventType the event type
     * @param listener the listener to setup
     * @return the original registered listener if any
     * @throws Exception if any problem occurs
     */
    public static Listener rehook(final Widget widget, int eventType, Listener listener) throws Exception
    {
        final EventTable table = widget.eventTable;
        if (table == null)
        {
            return null;
        }
        final int[] tableTypes = table.types;
        if (EVENT_TABLE_LISTENER_FIELD == null)
        {
            throw new NoSuchFieldException("no listeners or handlers field");
        }

        // Both arrays are read by the same index, so types[i] names the event for listeners[i].
        // The slot is written in place, so no new registration is made.
        final Listener[] tableListeners = (Listener[]) EVENT_TABLE_LISTENER_FIELD.get(table);
        if (tableTypes != null && tableListeners != null)
        {
            for (int i = 0; i < tableTypes.length; i++)
            {
                // Only the first matching slot is replaced. With no match, nothing is added and
                // null is returned.
                if (tableTypes[i] == eventType)
                {
                    Listener originalListener = tableListeners[i];
                    tableListeners[i] = listener;
                    return originalListener;
                }
            }
        }

        return null;
    }
}
