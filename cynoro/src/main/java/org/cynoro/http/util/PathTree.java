/*
 * Arranges locatables in a tree of named nodes, one node per path component, and answers lookups
 * by walking from a single root. The root node is named after the root of the paths it accepts;
 * paths with another root are ignored when added and give null when looked up. Intermediate
 * components get placeholder nodes without a locatable, and lookups resolve to the deepest node on
 * the requested path that holds one, so an unknown path below a registered one returns that
 * ancestor. Navigation goes through getNode and getMatch, which compare component names exactly.
 */
package org.cynoro.http.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.cynoro.http.Locatable;
import org.cynoro.http.Path;

/**
 * A structure to represent paths to locatables and have the ability to find them given a path.
 * A Path tree consists of PathNode tree nodes.
 *
 * @see PathTree.PathNode
 *
 */
public class PathTree<L extends Locatable> {
    private static Logger log = Logger.getLogger("PathTree");
    private PathNode root;

    public PathTree() {
        root = new PathNode("", null);
    }

    public PathTree(String root) {
        if (root == null) {
            throw new IllegalArgumentException("root string cannot be null");
        }
        this.root = new PathNode(new Path(root).getRoot(), null);
    }

    /**
     * The tree's root comes from the resource's own path, so the addLocatable call that follows
     * accepts the resource.
     */
    public PathTree(L resource) {
        if (resource == null) {
            throw new IllegalArgumentException("root resource cannot be null");
        }
        String root = resource.getPath().getRoot();
        this.root = new PathNode(root, null);
        addLocatable(resource);
    }

    /**
     * Add the specified locatable at the correct position in teh path tree. Will create
     * nodes if necessary
     */
    public void addLocatable(L resource) {
        Path p = resource.getPath();
        PathNode currRoot = null;

        // A path whose root differs from the tree's root is dropped without an error or result.
        if (root.getPath().equals(p.getRoot())) {
            currRoot = root;
            // A one-component path names the root itself; an existing root locatable is kept,
            // unlike the replacement addChild performs for deeper nodes.
            if (p.getComponentCount() <= 1) {
                if (root.getLocatable() == null) {
                    root.setLocatable(resource);
                }

                return;
            }
            String[] ss = p.getComponents();
            // Component 0 is the root and the last component is handled after the loop; for
            // components [r, a, b, c], nodes a and b are found or created as placeholders and c
            // receives the locatable.
            for (int i = 1; i < ss.length - 1; i++) {
                String s = ss[i];
                log.fine("PathTree.addLocatable next:" + s);
                PathNode curr = getMatch(currRoot, s);
                if (curr == null) {
                    curr = new PathNode(ss[i], currRoot);
                    // addChild returns the existing node when one with this name is present, so
                    // the walk continues through it.
                    curr = currRoot.addChild(curr);
                }
                currRoot = curr;
            }
            // we're here and we need to add the last component as a
            // new node
            PathNode newNode = new PathNode(ss[ss.length - 1], resource, currRoot);
            // If a node named like the last component already exists, it keeps its children and
            // just takes the new locatable.
            newNode = currRoot.addChild(newNode);
            log.fine("PathTree.addLocatable added:" + newNode);
        }
    }

    public L getLocatable(String path) {
        return getLocatable(new Path(path)); 
    }
    
    public L getLocatable(Path path) {
        // Because getNode falls back to the nearest registered ancestor, looking up a/b/x with
        // only a/b registered returns the a/b locatable, and with nothing registered returns the
        // root's, possibly null.
        PathNode<L> node = getNode(path);
        if (node != null) {
            return node.getLocatable();
        } else {
            return null;
        }
    }

    public List<L> getChildLocatables(String path) {
         return getChildLocatables(new Path(path));
    }
    
    /**
     * Only direct children of the resolved node are collected, skipping placeholders; an unknown
     * root yields an empty list.
     */
    public List<L> getChildLocatables(Path path) {
        List<L> ret = new ArrayList<L>();
        PathNode<L> node = getNode(path);
        if (node != null && !node.isLeaf()) {
            List<PathNode> nodes = node.getChildren();
            for (PathNode<L> pathNode : nodes) {
                if (pathNode.getLocatable() != null) {
                    ret.add(pathNode.getLocatable());
                }
            }
            return ret;
        } else {
            return ret;
        }
    }

    public PathNode getRoot() {
        return root;
    }

    /**
     * Gathers one level: the root's own locatable first, then those of the nodes directly under
     * it.
     */
    public List<L> getLocatables() {
        List<L> ret = getChildLocatables(root.getPath());
        if (root.getLocatable() != null) {
            ret.add(0, (L) root.getLocatable());
        }
        return ret;
    }

    public boolean removeLocatable(String path) {
        return removeLocatable(new Path(path));
    }
    
    public boolean removeLocatable(Path path) {
        PathNode<L> node = getNode(path);
        // getNode can fall back to an ancestor, so only a node holding the locatable of this very
        // path is removed.
        if (node != null && node.getLocatable() != null && node.getLocatable().getPath().equals(path)) {
            // The root is never detached; clearing its locatable keeps the tree usable.
            if (node.isRoot()) {
                node.setLocatable(null);
                return true;
            } else {
                // Detaching the node drops its whole subtree, including locatables registered
                // below it.
                node.getParent().removeChild(node);
                node = null;
                return true;
            }
        }
        return false;
    }

    private PathNode<L> getNode(Path p) {
        PathNode<L> root = this.root;

        if (!p.getRoot().equals(root.getPath())) {
            return null;
        }

        if (p.getComponentCount() <= 1) {
            return root;
        }

        String[] ss = p.getComponents();
        // best starts at the root and advances only to matched nodes holding a locatable, so a
        // failed match leaves the deepest registered ancestor.
        PathNode<L> best = root;
        for (int i = 1; i < ss.length; i++) {
            String s = ss[i];
            PathNode<L> curr = getMatch(root, s);
            if (curr != null && curr.getLocatable() != null) {
                best = curr;
            }
            root = curr;
            if (root == null) {
                break;
            }
        }
        return best;
    }

    private PathNode<L> getMatch(PathNode node, String s) {
        List<PathNode> children = node.getChildren();
        for (PathNode child : children) {
            log.fine("matching child " + child.getPath() + " with " + s);
            if (child.getPath().equals(s)) {
                return child;
            }
        }
        return null;
    }

    public String toString() {
        return toString(root);
    }

    public String toString(PathNode node) {
        // we'll need to recurse
        StringBuilder sb = new StringBuilder(node.toString());
        List<PathNode> children = node.getChildren();
        String parent = "null";
        if (!node.isRoot()) {
            parent = node.getParent().getPath();
        }
        sb.append(" parent:").append(parent);
        if (node.getLocatable() != null) {
            sb.append(" locatable:").append(node.getLocatable().getPath());
        }

        for (PathNode child : children) {
            sb.append("\n\tchild:").append(toString(child));
        }
        return sb.toString();
    }

    /**
     * The implementation of tree node used for the path tree.
     */
    public static class PathNode<L extends Locatable> {
        private String path;
        private L resource;
        private PathNode parent;

        /**
         * Kept in insertion order; getChildren hands out a read-only view of this list.
         */
        private List<PathNode> children = new ArrayList<PathNode>();

        private PathNode(String path, L resource, PathNode parent) {
            log.fine("Creating path node with path:" + path);
            this.path = path;
            this.resource = resource;
            this.parent = parent;
        }

        private PathNode(String path, PathNode parent) {
            this(path, null, parent);
        }

        public String getPath() {
            return path;
        }

        public PathNode getParent() {
            return parent;
        }

        public void setParent(PathNode parent) {
            this.parent = parent;
        }

        public L getLocatable() {
            return resource;
        }

        public void setLocatable(L resource) {
            this.resource = resource;
        }

        public boolean isRoot() {
            return parent == null;
        }

        public boolean isLeaf() {
            return children.size() == 0;
        }

        public List<PathNode> getChildren() {
            return Collections.unmodifiableList(children);
        }

        public void removeChild(PathNode child) {
            // PathNode does not override equals, so removal matches by identity.
            children.remove(child);
        }

        public void clearChildren() {
            children.clear();
        }

        /**
         * Try and add the child to this node. If a child with the same path
         * already exists, its locatable is replaced instead. Fails if the
         * child's path is null.
         *
         * @param child
         * @return the added or matching child node or null if unsuccessful.
         */
        public PathNode addChild(PathNode child) {
            // On a name match the node passed in is discarded and only its locatable is carried
            // over to the existing node.
            String path = child.getPath();
            if (path == null) {
                return null;
            }
            PathNode match = null;
            for (PathNode pathNode : children) {
                if (path.equals(pathNode.getPath())) {
                    match = pathNode;
                    break;
                }
            }

            if (match != null) {
                match.setLocatable(child.getLocatable());
                return match;
            } else {
                children.add(child);
                return child;
            }
        }

        public String toString() {
            return "PathNode: path=" + getPath() + " root=" + isRoot() + " locatable=" + getLocatable();
        }
    }

}
