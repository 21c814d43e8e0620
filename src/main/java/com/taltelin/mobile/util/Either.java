package com.taltelin.mobile.util;

import kotlin.jvm.functions.Function1;

/**
 * One of two values: a Left (by convention the error) or a Right (the result).
 *
 * @param <L> the type of the left value
 * @param <R> the type of the right value
 */
public abstract class Either<L, R> {

    private Either() {
    }

    /**
     * @return an Either holding the left value
     */
    public static <L, R> Either<L, R> ofLeft(L value) {
        return new Left<>(value);
    }

    /**
     * @return an Either holding the right value
     */
    public static <L, R> Either<L, R> ofRight(R value) {
        return new Right<>(value);
    }

    /**
     * @return true for a left value
     */
    public abstract boolean isLeft();

    /**
     * @return true for a right value
     */
    public boolean isRight() {
        return !isLeft();
    }

    /**
     * @return the left value, null for a right one
     */
    public abstract L leftOrNull();

    /**
     * @return the right value, null for a left one
     */
    public abstract R rightOrNull();

    /**
     * Passes the value to the function for its side.
     *
     * @return what the function returned
     */
    public abstract Object either(Function1<? super L, ?> fnLeft, Function1<? super R, ?> fnRight);

    /**
     * The left value.
     */
    public static final class Left<L, R> extends Either<L, R> {

        private final L value;

        public Left(L value) {
            this.value = value;
        }

        public L getValue() {
            return value;
        }

        @Override
        public boolean isLeft() {
            return true;
        }

        @Override
        public L leftOrNull() {
            return value;
        }

        @Override
        public R rightOrNull() {
            return null;
        }

        @Override
        public Object either(Function1<? super L, ?> fnLeft, Function1<? super R, ?> fnRight) {
            return fnLeft.invoke(value);
        }

        @Override
        public String toString() {
            return "Left(" + value + ")";
        }
    }

    /**
     * The right value.
     */
    public static final class Right<L, R> extends Either<L, R> {

        private final R value;

        public Right(R value) {
            this.value = value;
        }

        public R getValue() {
            return value;
        }

        @Override
        public boolean isLeft() {
            return false;
        }

        @Override
        public L leftOrNull() {
            return null;
        }

        @Override
        public R rightOrNull() {
            return value;
        }

        @Override
        public Object either(Function1<? super L, ?> fnLeft, Function1<? super R, ?> fnRight) {
            return fnRight.invoke(value);
        }

        @Override
        public String toString() {
            return "Right(" + value + ")";
        }
    }
}
