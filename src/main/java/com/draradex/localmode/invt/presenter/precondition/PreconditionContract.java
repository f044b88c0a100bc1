package com.draradex.localmode.invt.presenter.precondition;

/**
 * Result of reading a single precondition register.
 */
public interface PreconditionContract {

    interface IPreconditionModel {
        void getPreconditionValueSuccess(int preconditionValue);
        void getPreconditionValueError();
    }
}
