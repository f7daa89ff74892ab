/*
 * Finds instruction sequences that repeat across methods, turns each one that occurs often enough
 * into a shared synthetic method, and rewrites the methods that contain it to call that method
 * instead. During normal IR processing collectOutlines records sequences per method into
 * outlineState. runOutlining then picks the candidate methods, reprocesses them once to fill
 * outlineSites (collectAndOutline), builds one outline method per qualifying key
 * (createOutlineMethods), converts those outlines, and reprocesses the candidates a second time to
 * replace the sequences (applyOutlines). outlineState exists only from the setup callback until
 * runOutlining starts, so collection happens only in that window.
 */
package com.android.tools.r8.internal;

import com.android.tools.r8.ClassFileConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

public final class OutlineOptimizer implements cb3 {
    private static final boolean assertionsDisabled = true;
    public final com.android.tools.r8.graph.q appView;
    public final com.android.tools.r8.graph.g3 itemFactory;
    public final com.android.tools.r8.ir.optimize.x0 codeOptimizer;
    /**
     * Keyed by mq2; each value is the list of methods found to contain that sequence during the
     * first candidate pass. createOutlineMethods only reads it, and a key whose list is shorter
     * than the o0.d threshold gets no outline method.
     */
    public final HashMap outlineSites = new HashMap<>();
    /**
     * Filled in createOutlineMethods with the synthesized method reference for every key that
     * produced an outline, so the second pass can map a site's key to its outline.
     */
    public final HashMap outlineMethodRefs = new HashMap<>();
    /**
     * Non-null only between the setup callback a(uy0, ...) and the start of runOutlining;
     * collectOutlines does nothing while it is null.
     */
    public cq2 outlineState;

    public OutlineOptimizer(com.android.tools.r8.graph.q appView) {
        this.appView = appView;
        this.itemFactory = appView.b();
        this.codeOptimizer = new com.android.tools.r8.ir.optimize.x0(appView);
    }

    /**
     * Consumer for the first candidate pass: prints the IR, then records the sites of each
     * sequence without rewriting anything.
     */
    public final void outlineIr(q11 converter, l11 code) {
        q11.a(code, "IR before outlining (SSA)", (String) null, converter.k);
        collectAndOutline(code);
    }

    @Override
    public final void b(com.android.tools.r8.graph.xa method) {
        cq2 state = outlineState;
        com.android.tools.r8.graph.q appView = this.appView;
        if (!cq2.$assertionsOff) {
            state.getClass();
            if (appView.t() != state.b) {
                throw new AssertionError();
            }
        }
        // Removes the method's reference from the state, so that method no longer counts when
        // candidates are grouped in runOutlining.
        state.c.remove(method.getReference());
    }

    @Override
    public final uy0 c() {
        return outlineState.b;
    }

    public static void resetOutlineFlags(com.android.tools.r8.graph.xa method) {
        com.android.tools.r8.graph.x2 accessFlags = method.c();
        accessFlags.S0();
        accessFlags.n = 1;
    }

    @Override
    public final void a(com.android.tools.r8.graph.xa method) {
        b(method);
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final void a() {}

    @Override
    public final void a(uy0 definitions, ExecutorService executor, gx3 timing) {
        if (!assertionsDisabled) {
            if (!(appView.t() == definitions)) {
                throw new AssertionError();
            }
            if (!(outlineState == null)) {
                throw new AssertionError();
            }
        }
        // A fresh state is bound to the given definitions; every method collected after this call
        // is recorded into it.
        this.outlineState = new cq2(definitions);
    }

    public final void runOutlining(ep2 methodProcessor, tv2 converter, gx3 timing, ExecutorService executor) {
        if (!assertionsDisabled) {
            methodProcessor.b();
        }
        converter.b("Outlining");
        timing.c("IR conversion phase 3");
        cq2 state = this.outlineState;
        com.android.tools.r8.graph.q appView = this.appView;
        state.getClass();
        // Only groups whose method count reaches the o0.d threshold contribute candidates; for
        // example, with a threshold of 3, a group of 2 methods adds nothing.
        ex2 candidates = ex2.e();
        for (List methods : (Collection<List>) state.a(appView).values()) {
            if (methods.size() >= appView.D().o0.d) {
                candidates.addAll(methods);
            }
        }
        // The state is cleared before the candidates are processed again, so collectOutlines
        // becomes a no-op during both reprocessing passes.
        outlineState = null;
        if (!candidates.d.isEmpty()) {
            iq2 appInfo = hq2.a;
            gw2 fromAppInfo = gw2.b(this.appView);
            fromAppInfo.getClass();
            // If the app info is already a zh2, the default hq2.a instance is kept; otherwise a
            // pw2 is built from it to receive the new outline methods.
            if (!(fromAppInfo instanceof zh2)) {
                appInfo = new pw2(fromAppInfo.a());
            }
            // First pass: collects outline sites into outlineSites. It must finish before
            // createOutlineMethods, which reads those sites.
            processOutlineCandidates(converter, candidates, (Consumer<l11>) code -> outlineIr(converter, code), executor);
            ArrayList outlines = createOutlineMethods(appInfo);
            registerOutlines(outlines);
            // The outline methods are converted before the second pass, so the call sites inserted
            // by applyOutlines refer to methods that already have code.
            converter.a(outlines, x92.d,
                    (Function<com.android.tools.r8.graph.xa, w82.a>) method -> w82.b(this.appView), executor);
            methodProcessor.c();
            // Second pass: replaces each sequence in the candidates with a call to the outline
            // recorded in outlineMethodRefs.
            processOutlineCandidates(converter, candidates, (Consumer<l11>) code -> finishOutlining(converter, code), executor);
            methodProcessor.c();
            if (!assertionsDisabled) {
                for (mq2 key : (Set<mq2>) this.outlineMethodRefs.keySet()) {
                    if (!assertionsDisabled && !((List) this.outlineSites.get(key)).isEmpty()) {
                        throw new AssertionError((List) this.outlineSites.get(key));
                    }
                }
            }
            outlines.forEach((Consumer<com.android.tools.r8.graph.xa>) OutlineOptimizer::resetOutlineFlags);

            appInfo.a(this.appView);
        }
        this.appView.b().d();
        timing.e();
    }

    @Override
    public final void a(ep2 methodProcessor, tv2 converter, gx3 timing, ExecutorService executor) {
        if (!assertionsDisabled) {
            if (!(appView.t() == outlineState.b)) {
                throw new AssertionError();
            }
        }
        runOutlining(methodProcessor, converter, timing, executor);
    }

    public final void registerOutlines(ArrayList outlines) {
        // When F().X is set, the outlines are not registered with the keep-info modification.
        if (appView.F().X) {
            return;
        }
        appView.q().a((Consumer<com.android.tools.r8.shaking.m3>) modification -> {
            for (com.android.tools.r8.graph.xa promotedOutline : (List<com.android.tools.r8.graph.xa>) outlines) {
                // Each outline is passed to the modification, and then z3::x is applied to it.
                modification.b(promotedOutline);
                modification.a((Consumer<com.android.tools.r8.shaking.z3>) com.android.tools.r8.shaking.z3::x, promotedOutline);
            }
        });
    }

    public final void processOutlineCandidates(tv2 converter, ex2 candidates, Consumer consumer, ExecutorService executor) {
        if (!assertionsDisabled && appView.D().w1) {
            throw new AssertionError();
        }
        // jw3.a hands every candidate to processCandidate, using the executor and the O() option
        // from appView.D().
        jw3.a(candidates,
                (Consumer<com.android.tools.r8.graph.xa>) candidate -> this.processCandidate(converter,
                        consumer,
                        candidate),
                appView.D().O(),
                executor);
    }

    public final void processCandidate(q11 converter, Consumer consumer, com.android.tools.r8.graph.xa candidate) {
        // Builds fresh IR for the candidate and runs the rb2 pass and converter.u on it before the
        // pass-specific consumer sees the code; timing is not recorded.
        l11 code = candidate.a(appView);
        if (!assertionsDisabled) {
            if (code == null) {
                throw new AssertionError();
            }
            if (!(!(candidate.c().X0() instanceof nq2))) {
                throw new AssertionError();
            }
        }
        gx3 noTimingInstance = gx3.d();
        new rb2(appView).a(code, noTimingInstance);
        gx3 noTimingInstance2 = gx3.d();
        converter.u.a(code, noTimingInstance2);
        consumer.accept(code);
    }

    @Override
    public final void a(com.android.tools.r8.graph.xa method, l11 code, w92 feedback,
                     gx3 timing) {
        collectOutlines(code, timing);
    }

    public final void collectOutlines(l11 code, gx3 timing) {
        if (outlineState != null) {
            com.android.tools.r8.graph.xa definition = code.i();
            if (!assertionsDisabled) {
                if (!(!(definition.c().X0() instanceof nq2))) {
                    throw new AssertionError();
                }
            }
            com.android.tools.r8.graph.v4 holder = definition.getHolder();
            // Methods whose holder satisfies aw.a are skipped entirely and never become
            // candidates.
            if (!aw.a(appView, holder)) {
                timing.c("Collect outlines");
                ArrayList intermediate = new ArrayList();
                // Each sequence is handed to a qq2 that appends to intermediate; the whole list is
                // then stored in the state under this method.
                findOutlineSequences(appView, code,
                        (Consumer<List>) sequence -> new qq2(this,
                                definition,
                                sequence,
                                intermediate).a());
                outlineState.a(appView, definition, intermediate);
                timing.e();
            }
        }
    }

    public final void finishOutlining(q11 converter, l11 code) {
        applyOutlines(code);
        q11.a(code, "IR after outlining (SSA)", (String) null, converter.k);
        converter.l.a(code);
        new rb2(appView).a(code, gx3.d());
        converter.a(code, gp2.b, gx3.d());
    }

    @Override
    public final void b() {
        outlineState.a(appView.t());
        if (!assertionsDisabled && !(outlineState.b == appView.t())) {
            throw new AssertionError();
        }
    }

    @Override
    public final void b(ph2 appInfo) {
        outlineState.b = appInfo;
    }

    public static void findOutlineSequences(com.android.tools.r8.graph.q appView, l11 code, Consumer consumer) {
        int minCount = appView.D().o0.b;
        Set visited = g14.a();
        // Each block not yet visited starts one sequence, which may run on into successor blocks
        // through the iterator.
        for (de block : code.d) {
            if (!visited.add(block)) {
                continue;
            }

            Object[] tmpSequence = new Object[4];
            iz1 instructionIterator = new iz1(block);
            boolean crossedBlock = false;
            de prevBlock = block;
            int sequenceLength = 0;
            int instructionCount = 0;

            while (instructionIterator.e.hasNext()) {
                x71 instruction = instructionIterator.next();
                // When the iterator moves into another block, the walk stops if either block
                // satisfies y() (marking a crossing) or if the new block was already visited.
                if (instruction.s() != block) {
                    if (block.y() || instruction.s().y()) {
                        prevBlock = instruction.s();
                        crossedBlock = true;
                        break;
                    }

                    if (visited.contains(instruction.s())) {
                        break;
                    }
                }

                int newLength = sequenceLength + 1;
                // The buffer grows through xj.a only when it is full, starting from 4 slots.
                if (tmpSequence.length < newLength) {
                    tmpSequence = Arrays.copyOf(tmpSequence, xj.a(tmpSequence.length, newLength));
                }
                tmpSequence[sequenceLength] = instruction;
                // Long sequences end at the next block change.
                if (++instructionCount > 100 && instruction.s() != prevBlock) {
                    sequenceLength = newLength;
                    break;
                }

                prevBlock = instruction.s();
                sequenceLength = newLength;
            }
            // Every block the iterator passed through is marked visited, so it cannot start a
            // sequence of its own.
            visited.addAll(instructionIterator.f);
            if (crossedBlock) {
                if (!assertionsDisabled) {
                    if (!(prevBlock != block)) {
                        throw new AssertionError();
                    }
                }
                // The block that caused the crossing was never consumed, so it is un-marked and
                // can start its own sequence later.
                visited.remove(prevBlock);
            }
            // instructionCount always equals sequenceLength at this point. For example, with o0.b
            // of 3, a 2-instruction block followed by a y() block reports nothing.
            if (instructionCount >= minCount) {
                consumer.accept(m31.b(tmpSequence, sequenceLength));
            }
        }
    }

    public final void collectAndOutline(l11 code) {
        com.android.tools.r8.graph.xa definition = code.i();
        if (!assertionsDisabled) {
            if (!(!(definition.c().X0() instanceof nq2))) {
                throw new AssertionError();
            }
            if (!(!aw.a(appView, definition.getHolder()))) {
                throw new AssertionError();
            }
        }
        findOutlineSequences(appView, code, (Consumer<List>) sequence -> new sq2(this,
                definition,
                sequence).a());

    }

    public final ArrayList createOutlineMethods(iq2 appInfo) {
        vy builder = appView.l();
        Map outlineMap = new IdentityHashMap<>();
        ArrayList outlineList = new ArrayList<>();
        if (!assertionsDisabled) {
            if (!(!this.outlineSites.isEmpty())) {
                throw new AssertionError();
            }
        }
        ArrayList sortedSites = new ArrayList<>();

        // Keys with too few sites are dropped, and the rest are sorted so that outline methods are
        // created in a stable order.
        for (Map.Entry entry : (Set<Map.Entry>) this.outlineSites.entrySet()) {
            if (((List) entry.getValue()).size() >= this.appView.D().o0.d) {
                sortedSites.add((mq2) entry.getKey());
            }
        }
        sortedSites.sort(Comparator.naturalOrder());
        for (mq2 key : (List<mq2>) sortedSites) {
            List sites = (List) this.outlineSites.get(key);
            if (!assertionsDisabled) {
                if (!(!sites.isEmpty())) {
                    throw new AssertionError();
                }
            }
            // Pick the site with the smallest reference as context.
            com.android.tools.r8.graph.xa first = (com.android.tools.r8.graph.xa) sites.get(0);
            for (int i = 1; i < sites.size(); i++) {
                com.android.tools.r8.graph.xa method = (com.android.tools.r8.graph.xa) sites.get(i);
                if (((com.android.tools.r8.graph.p4) method.getReference())
                        .compareTo((com.android.tools.r8.graph.p4) first.getReference()) < 0) {
                    first = method;
                }
            }
            com.android.tools.r8.graph.xa representative = first;
            // Keys whose representative has the same reference share one context object, since the
            // identity map reuses the builder result.
            uy.a context = (uy.a) outlineMap.computeIfAbsent(
                    (com.android.tools.r8.graph.p4) representative.getReference(),
                    (Function<com.android.tools.r8.graph.p4, uy.a>) reference -> builder.a(representative));
            // The outline is synthesized in the representative's context, and
            // configureOutlineMethod sets its flags, proto and code.
            com.android.tools.r8.graph.xa outlineMethod = appView.a_3.g().b(
                    r -> r.d0,
                    context.a(),
                    appView,
                    (Consumer<com.android.tools.r8.synthesis.n0>) configuration ->
                            configureOutlineMethod(key, representative, configuration));
            if (!assertionsDisabled) {
                if (!(outlineMethod.getReference().C0() <= 255)) {
                    throw new AssertionError();
                }
            }
            // The sites are recorded against the new outline method in the app info passed in.
            appInfo.a(outlineMethod, sites);
            this.outlineMethodRefs.put(key, (com.android.tools.r8.graph.p4) outlineMethod.getReference());
            outlineList.add(outlineMethod);
        }
        return outlineList;
    }

    public final void configureOutlineMethod(mq2 key, com.android.tools.r8.graph.xa representative,
                                             com.android.tools.r8.synthesis.n0 configuration) {
        configuration.i = com.android.tools.r8.graph.z8.b(9, false);
        com.android.tools.r8.graph.w4 proto = key.h;
        // The proto is built once from key.g and key.d and cached on the key, so later calls for
        // the same key reuse it.
        if (proto == null) {
            com.android.tools.r8.graph.a5[] parameters =
                    (com.android.tools.r8.graph.a5[]) key.d.toArray(com.android.tools.r8.graph.a5.j);
            proto = key.i.e.a(key.g, parameters);
            key.h = proto;
        }
        configuration.e = proto;
        int apiLevel = com.android.tools.r8.androidapi.f.a;
        configuration.n = configuration.m = com.android.tools.r8.androidapi.h.d;
        // The outline's code is an nq2 bound to this optimizer and the key, so its body is
        // produced from the key.
        configuration.g_2 = outlineTemplate -> new nq2(this, key);
        // Only for class-file output is W0 copied from the representative onto the outline.
        if (appView.D().l instanceof ClassFileConsumer) {
            configuration.f_2 = representative.c().W0();
        }
    }

    public final void applyOutlines(l11 irCode) {
        if (!assertionsDisabled) {
            if (!(!(irCode.i().c().X0() instanceof nq2))) {
                throw new AssertionError();
            }
        }
        Set visitedNewInstances = vk3.c();
        Set visitedConstClass = vk3.c();
        // An rq2 rewrites each sequence and records the new-instance and const-class instructions
        // it touched in the two sets.
        findOutlineSequences(appView, irCode,
                (Consumer<List>) sites -> new rq2(this,
                        irCode,
                        sites,
                        visitedNewInstances,
                        visitedConstClass).a());

        // Cleanup pass: every recorded new-instance instruction is removed and taken out of the
        // set, and for a recorded const-class the iterator's a(...) is called when its block
        // satisfies y().
        if (!visitedNewInstances.isEmpty()) {
            if (!assertionsDisabled && !(!visitedConstClass.isEmpty())) {
                throw new AssertionError();
            }
            he blockIterator = irCode.t();
            while (blockIterator.d.hasNext()) {
                de curBlock = (de) blockIterator.d.next();
                blockIterator.e = curBlock;
                u71 instructionIterator = curBlock.H();
                instructionIterator.forEachRemaining(instruction -> {
                    if (visitedNewInstances.remove(instruction)) {
                        instructionIterator.f();
                        return;
                    }
                    if (visitedConstClass.contains(instruction)) {
                        if (curBlock.y()) {
                            instructionIterator.a(irCode,
                                    blockIterator,
                                    appView.D(),
                                    block -> curBlock);
                        }
                    }
                });
            }
            irCode.x();
        }
        if (!assertionsDisabled && !(visitedNewInstances.isEmpty())) {
            throw new AssertionError();
        }
        // x() runs once more here, so it also runs when the cleanup pass above was skipped.
        irCode.x();
        if (!assertionsDisabled) {
            if (!irCode.b(appView)) {
                throw new AssertionError();
            }
        }
    }
}
