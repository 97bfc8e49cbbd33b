/*
 * Stores the nonzero coefficients of one solver row as a singly linked list threaded through three
 * parallel arrays: variable ids, coefficients and next-slot links, with entries kept in ascending
 * id order. put overwrites a coefficient, add accumulates one and remove unlinks one. New entries
 * raise the variable's usageInRowCount and call addToRow; removals lower that count and call
 * removeFromRow when asked. Lookups, indexed access, invert and divideByAmount all walk from head,
 * so each costs time linear in the number of entries. use substitutes another row into this one by
 * combining remove with repeated add.
 */
package solver;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.SolverVariable;

import java.util.Arrays;

/**
 * Row variables kept as a linked list inside parallel arrays, ordered by variable id.
 */
public class ArrayLinkedVariables implements ArrayRow.ArrayRowVariables {
    /**
     * Coefficients strictly between -0.001 and 0.001 are treated as zero by add; put
     * only drops an exact zero.
     */
    private static float epsilon = 0.001f;
    /**
     * Number of linked entries. Every walk stops after this many nodes, and put and add use it to
     * tell whether the arrays still have room.
     */
    int currentSize = 0;
    /**
     * Current capacity of the three arrays; it doubles whenever put or add finds no free slot.
     */
    private int ROW_SIZE = 8;
    /**
     * Only ever cleared, by remove, when it matches the removed variable.
     */
    private SolverVariable candidate = null;
    /**
     * Variable id held in each slot; remove writes -1 into a slot it frees, and the free-slot scan
     * looks for that value.
     */
    private int[] arrayIndices = new int[ROW_SIZE];
    /**
     * Slot index of the next entry in id order, or -1 at the end of the list.
     */
    private int[] arrayIndicesNext = new int[ROW_SIZE];
    private float[] arrayValues = new float[ROW_SIZE];
    /**
     * Slot of the entry with the smallest id, or -1 when the list is empty.
     */
    private int head = -1;
    /**
     * New entries go to slot tail + 1 while newestElementsAtTail is false; once it is true, tail
     * names a slot to try reusing.
     */
    private int tail = -1;
    /**
     * Set once slots have been used up to the end of the arrays; from then on, removals point tail
     * at the slot they free.
     */
    private boolean newestElementsAtTail = false;
    private final ArrayRow row;
    protected final Cache cache;

    ArrayLinkedVariables(ArrayRow row, Cache cache) {
        this.row = row;
        this.cache = cache;
    }



    /**
     * Returns 0 for an absent variable, the same as a zero coefficient.
     */
    @Override
    public final float get(SolverVariable variable) {
        int count = 0;
        int current = head;
        while (current != -1 && count < currentSize) {
            if (arrayIndices[current] == variable.id) {
                return arrayValues[current];
            }
            current = arrayIndicesNext[current];
            count++;
        }
        return 0;
    }

    @Override
    public final void put(SolverVariable variable, float value) {
        // A zero coefficient is never stored; putting one removes the entry and detaches the
        // variable from the row.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        int current = head;
        // With an empty list, the entry goes into slot 0 and forms the whole list.
        if (current == -1) {
            head = 0;
            arrayValues[head] = value;
            arrayIndices[head] = variable.id;
            arrayIndicesNext[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(row);
            currentSize++;
            if (!newestElementsAtTail) {
                tail++;
                if (tail >= arrayIndices.length) {
                    newestElementsAtTail = true;
                    tail = arrayIndices.length - 1;
                }
            }
            return;
        } else {
            int count = 0;
            int last = -1;
            while (current != -1 && count < currentSize) {
                if (arrayIndices[current] == variable.id) {
                    // found the variable, simply update and go home
                    arrayValues[current] = value;
                    return;
                }
                // Because the list is sorted by id, last ends as the slot of the largest id below
                // the new one, or -1 when the new id is the smallest.
                if (arrayIndices[current] < variable.id) {
                    last = current;
                }
                current = arrayIndicesNext[current];
                count++;
            }
            int to;

            // Takes the slot after tail; after wrap-around it reuses tail only if remove marked it
            // -1, and otherwise forces the scan below.
            to = tail + 1;
            if (newestElementsAtTail) {
                to = tail;
                if (arrayIndices[to] != -1) {
                    to = arrayIndices.length;
                }
            }

            // look for a free slot
            if (to >= arrayIndices.length) {
                if (currentSize < arrayIndices.length) {
                    for (int i = 0; i < arrayIndices.length; i++) {
                        if (arrayIndices[i] == -1) {
                            to = i;
                            break;
                        }
                    }
                }
            }
            // No free slot, so capacity doubles and the entry takes the first new slot. For
            // example, with 8 slots all used, to becomes 8, ROW_SIZE 16 and tail 7, which the
            // increment below moves to 8.
            if (to >= arrayIndices.length) {
                to = arrayIndices.length;
                ROW_SIZE *= 2;
                newestElementsAtTail = false;
                tail = to - 1;
                arrayValues = Arrays.copyOf(arrayValues, ROW_SIZE);
                arrayIndices = Arrays.copyOf(arrayIndices, ROW_SIZE);
                arrayIndicesNext = Arrays.copyOf(arrayIndicesNext, ROW_SIZE);
            }
            arrayIndices[to] = variable.id;
            arrayValues[to] = value;
            // Splices the new slot after last, or in front of head when no smaller id exists,
            // which keeps ascending order; inserting id 5 into 2 -> 7 gives 2 -> 5 -> 7.
            if (last != -1) {
                arrayIndicesNext[to] = arrayIndicesNext[last];
                arrayIndicesNext[last] = to;
            } else {
                arrayIndicesNext[to] = head;
                head = to;
            }
            variable.usageInRowCount++;
            variable.addToRow(row);

            currentSize++;
            if (!newestElementsAtTail) {
                tail++;
            }
            // With the arrays full there is no slot past tail, so the next insert must scan or
            // grow.
            if (currentSize >= arrayIndices.length) {
                newestElementsAtTail = true;
            }
            if (tail >= arrayIndices.length) {
                newestElementsAtTail = true;
                tail = arrayIndices.length - 1;
            }
        }
    }

    @Override
    public boolean contains(SolverVariable variable) {
        int current = head;
        if (current == -1) {
            return false;
        }
        int count = 0;
        while (current != -1 && count < currentSize) {
            if (arrayIndices[current] == variable.id) {
                return true;
            }
            current = arrayIndicesNext[current];
            count++;
        }
        return false;
    }

    @Override
    public final void clear() {
        int current = head;
        int count = 0;
        while (current != -1 && count < currentSize) {
            SolverVariable v = cache.mIndexedVariables[arrayIndices[current]];
            if (v != null) {
                v.removeFromRow(row);
            }
            current = arrayIndicesNext[current];
            count++;
        }
        head = -1;
        tail = -1;
        newestElementsAtTail = false;
        currentSize = 0;
    }

    @Override
    public int getCurrentSize() {
        return currentSize;
    }

    @Override
    public SolverVariable getVariable(int index) {
        int count = 0;
        int current = head;
        while (current != -1 && count < currentSize) {
            if (count == index) {
                return cache.mIndexedVariables[arrayIndices[current]];
            }
            current = arrayIndicesNext[current];
            count++;
        }
        return null;
    }

    @Override
    public void add(SolverVariable variable, float value, boolean removeFirst) {
        if (value > -epsilon && value < epsilon) {
            return;
        }
        int current = head;
        if (current == -1) {
            head = 0;
            arrayValues[head] = value;
            arrayIndices[head] = variable.id;
            arrayIndicesNext[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(row);
            currentSize++;
            if (!newestElementsAtTail) {
                tail++;
                if (tail >= arrayIndices.length) {
                    newestElementsAtTail = true;
                    tail = arrayIndices.length - 1;
                }
            }
            return;
        } else {
            int count = 0;
            int last = -1;
            while (current != -1 && count < currentSize) {
                if (arrayIndices[current] == variable.id) {
                    // we have the variable, simply update the value
                    float result = arrayValues[current] + value;
                    // avoid precision errors...
                    if (result > -epsilon && result < epsilon) {
                        // Snapping a near-zero sum to 0 lets cancellation drop the entry; for
                        // example, 0.5 plus -0.4995 gives 0.0005, which becomes 0.
                        result = 0;
                    }
                    arrayValues[current] = result;
                    if (result == 0) {
                        // the value became zero, unlink the variable
                        if (current == head) {
                            head = arrayIndicesNext[current];
                        } else {
                            arrayIndicesNext[last] = arrayIndicesNext[current];
                        }
                        // removeFirst decides whether the variable is also detached from the row;
                        // the usage count and size drop either way.
                        if (removeFirst) {
                            variable.removeFromRow(row);
                        }
                        if (newestElementsAtTail) {
                            tail = current;
                        }
                        variable.usageInRowCount--;
                        currentSize--;
                    }
                    return;
                }
                if (arrayIndices[current] < variable.id) {
                    last = current;
                }
                current = arrayIndicesNext[current];
                count++;
            }

            int to;

            to = tail + 1;
            if (newestElementsAtTail) {
                to = tail;
                if (arrayIndices[to] != -1) {
                    to = arrayIndices.length;
                }
            }

            // look for a free slot
            if (to >= arrayIndices.length) {
                if (currentSize < arrayIndices.length) {
                    for (int i = 0; i < arrayIndices.length; i++) {
                        if (arrayIndices[i] == -1) {
                            to = i;
                            break;
                        }
                    }
                }
            }
            if (to >= arrayIndices.length) {
                to = arrayIndices.length;
                ROW_SIZE *= 2;
                newestElementsAtTail = false;
                tail = to - 1;
                arrayValues = Arrays.copyOf(arrayValues, ROW_SIZE);
                arrayIndices = Arrays.copyOf(arrayIndices, ROW_SIZE);
                arrayIndicesNext = Arrays.copyOf(arrayIndicesNext, ROW_SIZE);
            }
            arrayIndices[to] = variable.id;
            arrayValues[to] = value;
            if (last != -1) {
                arrayIndicesNext[to] = arrayIndicesNext[last];
                arrayIndicesNext[last] = to;
            } else {
                arrayIndicesNext[to] = head;
                head = to;
            }
            variable.usageInRowCount++;
            variable.addToRow(row);

            currentSize++;
            if (!newestElementsAtTail) {
                tail++;
            }
            if (tail >= arrayIndices.length) {
                newestElementsAtTail = true;
                tail = arrayIndices.length - 1;
            }
        }
    }

    @Override
    public final float remove(SolverVariable variable, boolean removeFromDefinition) {
        if (candidate == variable) {
            candidate = null;
        }
        int current = head;
        if (current == -1) {
            return 0;
        }
        int count = 0;
        int last = -1;
        while (current != -1 && count < currentSize) {
            if (arrayIndices[current] == variable.id) {
                if (current == head) {
                    head = arrayIndicesNext[current];
                } else {
                    arrayIndicesNext[last] = arrayIndicesNext[current];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(this.row);
                }
                variable.usageInRowCount--;
                currentSize--;
                // Marks the slot free so the free-slot scan in put and add can reuse it.
                arrayIndices[current] = -1;
                // Once wrapped, tail points at the freed slot so that the next insert reuses it
                // directly.
                if (newestElementsAtTail) {
                    tail = current;
                }
                return arrayValues[current];
            }
            last = current;
            current = arrayIndicesNext[current];
            count++;
        }
        return 0;
    }

    @Override
    public void invert() {
        int current = head;
        int count = 0;
        while (current != -1 && count < currentSize) {
            arrayValues[current] *= -1;
            current = arrayIndicesNext[current];
            count++;
        }
    }

    @Override
    public float getVariableValue(int index) {
        int count = 0;
        int current = head;
        while (current != -1 && count < currentSize) {
            if (count == index) {
                return arrayValues[current];
            }
            current = arrayIndicesNext[current];
            count++;
        }
        return 0;
    }

    @Override
    public float use(ArrayRow row, boolean removeFromDefinition) {
        float value = get(row.mVariable);
        remove(row.mVariable, removeFromDefinition);
        ArrayRow.ArrayRowVariables rowVariables = row.variables;
        int sizeInRow = rowVariables.getCurrentSize();
        for (int i = 0; i < sizeInRow; i++) {
            SolverVariable sv = rowVariables.getVariable(i);
            float amount = rowVariables.get(sv);
            add(sv, amount * value, removeFromDefinition);
        }
        return value;
    }

    @Override
    public void divideByAmount(float value) {
        int current = head;
        int count = 0;
        while (current != -1 && count < currentSize) {
            arrayValues[current] /= value;
            current = arrayIndicesNext[current];
            count++;
        }
    }

    @Override
    public String toString() {
        String result = "";
        int counts = 0;
        int current = head;
        while (current != -1 && counts < currentSize) {
            result += " -> ";
            result += arrayValues[current] + " : ";
            result += cache.mIndexedVariables[arrayIndices[current]];
            current = arrayIndicesNext[current];
            counts++;
        }
        return result;
    }
}
