package com.taltelin.mobile.util.app;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Helpers for collections.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * @return true when the collection is null or holds nothing
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @return true when the collection holds at least one element
     */
    public static boolean hasItems(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }

    /**
     * @return a new list holding the elements, in order, so that later changes of the source do
     * not show in it; an empty list for null
     */
    public static <E> List<E> defensiveCopy(Collection<? extends E> elements) {
        return elements == null ? new ArrayList<E>() : new ArrayList<E>(elements);
    }

    /**
     * @return a new array list holding the elements, in order
     */
    public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
        ArrayList<E> list = new ArrayList<>();
        for (E element : elements) {
            list.add(element);
        }
        return list;
    }

    /**
     * @return a new array list holding the elements, in order
     */
    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }

    /**
     * Compares a source list (e.g. from the server) with a destination list (e.g. in the
     * database). Elements are matched by the id comparator (0 means the same element).
     *
     * @param source             the source list
     * @param destination        the destination list
     * @param toInsert           gets the source elements the destination lacks
     * @param toDelete           gets the destination elements the source lacks
     * @param toUpdate           gets the matched pairs (source element first, destination element
     *                           second) that the equality comparator finds different (not 0)
     * @param idComparator       tells whether two elements are the same element
     * @param equalityComparator tells whether two matched elements have equal contents
     */
    public static <T> void mergeLists(List<T> source, List<T> destination, List<T> toInsert,
            List<T> toDelete, List<Pair<T, T>> toUpdate, Comparator<? super T> idComparator,
            Comparator<? super T> equalityComparator) {
        List<T> unmatched = new ArrayList<>(destination);
        for (T sourceElement : source) {
            T match = null;
            for (Iterator<T> iterator = unmatched.iterator(); iterator.hasNext(); ) {
                T candidate = iterator.next();
                if (idComparator.compare(sourceElement, candidate) == 0) {
                    match = candidate;
                    iterator.remove();
                    break;
                }
            }
            if (match == null) {
                toInsert.add(sourceElement);
            } else if (equalityComparator.compare(sourceElement, match) != 0) {
                toUpdate.add(new Pair<>(sourceElement, match));
            }
        }
        toDelete.addAll(unmatched);
    }

    /**
     * Removes the oldest (first inserted) elements until at most maxSize are left.
     *
     * @return the same set
     */
    public static <E> LinkedHashSet<E> pruneLinkedHashSet(LinkedHashSet<E> set, int maxSize) {
        Iterator<E> iterator = set.iterator();
        while (set.size() > maxSize && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
        return set;
    }
}
