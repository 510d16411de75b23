/*
 * Composable pass/fail rules checked against a module name and a checkpoint name. Each combinator
 * returns an inner instance bound to the receiver, so a.or(b) asks a first and asks b only if a
 * fails, a.and(b) asks b only if a passes, and reverse negates the receiver. Chains evaluate left
 * to right: a.or(b).and(c) computes (a || b) && c.
 */
package com.pelsavio.tmmssuite.core.app;

public abstract class CheckPoint {

    public CheckPoint or(CheckPoint next) {
        return new OrCheckPoint(next);
    }
    
    public CheckPoint and(CheckPoint next) {
        return new AndCheckPoint(next);
    }
    
    public CheckPoint reverse() {
        return new ReverseCheckPoint();
    }

    public abstract boolean canPass(String module, String checkpoint);
    
    @SuppressWarnings("unused")
    private class OrCheckPoint extends CheckPoint {
        
        private CheckPoint mNext = null;

        private OrCheckPoint(CheckPoint next) {
            super();
            // A null partner is rejected when the combination is built, so canPass never has to
            // check mNext.
            if (next == null) {
                throw new IllegalArgumentException("Can't initialize a OrCheckPoint with null argument");
            }
            this.mNext = next;
        }

        @Override
        public boolean canPass(String module, String checkpoint) {
            // CheckPoint.this is the receiver of or(), not this OrCheckPoint; when that receiver
            // passes, mNext is never consulted.
            if (CheckPoint.this.canPass(module, checkpoint)) {
                return true;
            }
            return mNext.canPass(module, checkpoint);
        }
        
    }
    
    @SuppressWarnings("unused")
    private class AndCheckPoint extends CheckPoint {
        
        private CheckPoint mNext = null;

        private AndCheckPoint(CheckPoint next) {
            super();
            if (next == null) {
                throw new IllegalArgumentException("Can't initialize a AndCheckPoint with null argument");
            }
            mNext = next;
        }

        @Override
        public boolean canPass(String module, String checkpoint) {
            if (!CheckPoint.this.canPass(module, checkpoint)) {
                return false;
            }
            return mNext.canPass(module, checkpoint);
        }
        
    }
    
    @SuppressWarnings("unused")
    private class ReverseCheckPoint extends CheckPoint {

        @Override
        public boolean canPass(String module, String checkpoint) {
            return !CheckPoint.this.canPass(module, checkpoint);
        }
    
    }

}
